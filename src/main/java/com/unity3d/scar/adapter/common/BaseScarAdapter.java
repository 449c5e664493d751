/*
 * Shared base for SCAR adapters: initialization, consent and signal loading are forwarded
 * unchanged to adLoader, and interstitials are shown from adsByPlacement, a concurrent map keyed
 * by placement id. This class never assigns adLoader, so a subclass must set it before the
 * forwarding methods run. The banner, interstitial and rewarded load methods of ScarAdapter are
 * left to subclasses, which are expected to fill adsByPlacement.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import impl.AdapterCallback;
import impl.ScarAdapterImpl;
import admodel.AdObject;
import admodel.AdapterConfig;

public abstract class BaseScarAdapter implements ScarAdapter {
    protected AdObject currentAd;
    /**
     * Raw map from placement id to AdObject; as a ConcurrentHashMap it rejects null keys, so a
     * null placementId makes the get in showInterstitial throw.
     */
    protected Map adsByPlacement = new ConcurrentHashMap();
    protected ErrorHandler errorHandler;
    protected ScarAdapterImpl adLoader;

    public BaseScarAdapter(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void initialize(Context context, String id, AdapterConfig adapterConfig, AdapterCallback adapterCallback) {
        this.adLoader.initialize(context, id, adapterConfig, adapterCallback);
    }

    @Override
    public void setConsent(Context context, boolean consent, AdapterCallback adapterCallback) {
        this.adLoader.setConsent(context, consent, adapterCallback);
    }

    @Override
    public void loadSignals(Context context, List placements, AdapterCallback adapterCallback) {
        this.adLoader.loadSignals(context, placements, adapterCallback);
    }

    /**
     * An unknown placement is reported to the error handler as a no-ad error carrying both ids,
     * and nothing is shown; otherwise the ad becomes current and is shown on the UI thread.
     */
    @Override
    public void showInterstitial(Activity activity, String adUnitId, String placementId) {
        final AdObject adObject = (AdObject) this.adsByPlacement.get(placementId);
        if (adObject == null) {
            this.errorHandler.handleError(AdapterError.noAdError(placementId, adUnitId, String.format("Could not find ad for placement '%s'.", new Object[]{placementId})));
            return;
        }
        // Stored before posting; the runnable shows the ad of this call, even if a later call
        // changes the field before it runs.
        this.currentAd = adObject;
        UiThread.run(new Runnable() {
            public void run() {
                adObject.show(activity);
            }
        });
    }
}
