/*
 * Manages one adaptive anchored banner held in a static AdView that every instance shares.
 * initialize builds the view sized to the screen width and installs a listener that records load
 * results and applies the visible flag. addToLayout places the view at the configured edge, load
 * requests an ad, and setVisible toggles the view through a main-looper handler. Calls need that
 * order, because load, addToLayout, pause, resume and destroy all use the view that initialize
 * creates. Load failures are also reported as an analytics event.
 */
package app.ads;

import app.ads.model.AdState;
import app.ads.model.AdType;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.core.AppConfig;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BannerAdController extends BaseAd {
    /**
     * The view is static, so every banner instance shares the last one created by initialize,
     * until destroy releases it.
     */
    private static AdView adView;
    /**
     * Messages are handled on the main looper, so the visibility changes from setVisible
     * always run on the UI thread.
     */
    private final Handler handler = new BannerHandler(Looper.getMainLooper());
    /**
     * Defaults to true, so a banner that loads before any setVisible call is shown at once.
     */
    private boolean visible = true;

    public BannerAdController(String adUnitId) {
        super(adUnitId);
        adType = AdType.BANNER;
        logTag = BannerAdController.class.getSimpleName();
        log("[collapsible banner]The banner is collapsible : " + AppConfig.getInstance().debugFlag + " with ad Unit : " + adUnitId);
    }

    private AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units and truncates: 1080 pixels at density 2.625
        // give 411.43, so 411 is passed to the adaptive size.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    @Override
    public void initialize(Activity activity) {
        // Create AdView
        adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(getAdSize(activity));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                state = AdState.FailedToLoad;
                notifyLoadFailed(loadAdError.getCode(), loadAdError.getMessage());
                Map<String, String> eventDetails = new HashMap<>();
                eventDetails.put("LoadAdError", loadAdError.toString());
                AnalyticsHelper.Companion.getInstance().logEvent(AnalyticsEvent.BANNER_FAIL_TO_LOAD, eventDetails);
            }

            @Override
            public void onAdLoaded() {
                state = AdState.Loaded;
                notifyLoaded();
                // The banner is shown only when the visible flag is on, and stays gone
                // otherwise.
                getAdView().setVisibility(isVisible()? View.VISIBLE: View.GONE);
                log("[collapsible banner]The last loaded banner is collapsible : " + getAdView().isCollapsible());
                // The state becomes Showing only when the banner is visible; a hidden banner stays
                // Loaded until setVisible turns it on.
                if (isVisible()) {
                    state = AdState.Showing;
                }
            }
        });
    }

    @Override
    public void load(Context context) {
        if (!isEnabled()) {
            return;
        }

        // Collapsible extras are added only when debugFlag is set. The value follows the
        // configured position, bottom or top, and each request carries a fresh random request id;
        // any other position sends only the id. Without the flag the bundle stays empty.
        Bundle extras = new Bundle();
        if (AppConfig.getInstance().debugFlag) {
            if (AppConfig.getInstance().adPosition == AdPosition.BOTTOM) {
                extras.putString("collapsible", "bottom");
            }
            else if (AppConfig.getInstance().adPosition == AdPosition.TOP) {
                extras.putString("collapsible", "top");
            }
            extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        }
        log("[collapsible banner]The collapsible banner is going to load : " + AppConfig.getInstance().debugFlag);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
        adView.loadAd(adRequest);

        // Set right after the request; the listener later replaces it with Loaded, Showing or
        // FailedToLoad.
        state = AdState.Loading;
    }

    @Override
    public void resume(Activity activity) {
        // Do Nothing
    }

    /**
     * Static and holding no controller reference, so it reaches the banner only through the static
     * view.
     */
    static class BannerHandler extends Handler {
        public BannerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 shows the banner and code 1 hides it, matching the values sent by
                // setVisible.
                case 0:
                    getAdView().setVisibility(View.VISIBLE);
                    break;
                case 1:
                    getAdView().setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * When ads are disabled nothing is destroyed, even if the view was created earlier. The static
     * reference is dropped either way, so it no longer holds the activity.
     */
    public void destroy() {
        if (isEnabled()) {
            adView.destroy();
        }
        adView = null;
    }

    public void addToLayout(RelativeLayout layout) {
        if (!isEnabled()) {
            return;
        }
        // The banner spans the parent width at its own height. It is pinned to the bottom or top
        // edge by the configured position, gets no edge rule for any other value, and is always
        // centered horizontally.
        RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (AppConfig.getInstance().adPosition == AdPosition.BOTTOM) {
            adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        }
        else if (AppConfig.getInstance().adPosition == AdPosition.TOP) {
            adViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        }
        adViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layout.addView(adView, adViewParams);
    }

    /**
     * pause and resume forward the activity lifecycle to the view only while banners are enabled.
     */
    public void pause() {
        if (isEnabled()) {
            adView.pause();
        }
    }

    public void resume() {
        if (isEnabled()) {
            adView.resume();
        }
    }

    /**
     * The flag is kept for later loads, and the change is posted to the main thread rather than
     * applied here. Showing is set whenever visible is true, whether or not an ad has loaded;
     * hiding leaves the state as it was.
     */
    public void setVisible(boolean visible) {
        if (isEnabled()) {
            this.visible = visible;
            int msg;
            if (visible) {
                msg = 0;
            } else {
                msg = 1;
            }
            handler.sendEmptyMessage(msg);

            if (this.visible) {
                state = AdState.Showing;
            }
        }
    }

    private boolean isVisible() {
        return visible;
    }

    /**
     * Static so the handler, which has no controller reference, can reach the shared view.
     */
    private static AdView getAdView() {
        return adView;
    }
}
