/* Stand-in for AdMob's com.google.android.gms.ads.AdView (not available here): a banner view
   that "loads" a blank ad. A load reports onAdLoaded through the AdListener after posting to the
   main looper, unless the view was destroyed. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean collapsible;
    private boolean destroyed;
    private boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * AdMob throws when the ad size or unit id is unset, but this stub never checks them and never
     * fails. Any "collapsible" extra marks the view as collapsible.
     */
    public void loadAd(AdRequest adRequest) {
        android.os.Bundle extras = adRequest.networkExtras.get(com.google.ads.mediation.admob.AdMobAdapter.class);
        boolean requestedCollapsible = extras != null && extras.getString("collapsible") != null;
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            collapsible = requestedCollapsible;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(adSize.getWidthInPixels(getContext()), widthMeasureSpec),
                resolveSize(adSize.getHeightInPixels(getContext()), heightMeasureSpec));
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    /**
     * Only sets a flag that nothing reads.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
    }
}
