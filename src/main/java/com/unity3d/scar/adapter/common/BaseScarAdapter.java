package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;
import com.unity3d.scar.adapter.common.signals.ISignalsCollector;
import com.unity3d.scar.adapter.common.scarads.IScarAd;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

/**
 * Delegates init, consent and signals to adLoader, which subclasses must set before these are
 * called; loaded ads are kept by placement id.
 */
public abstract class BaseScarAdapter implements ScarAdapter {
    protected IScarAd currentAd;
    /**
     * Concurrent because ads can be stored and looked up from different threads.
     */
    protected Map adsByPlacement = new ConcurrentHashMap();
    protected IAdsErrorHandler errorHandler;
    protected ISignalsCollector adLoader;

    public BaseScarAdapter(IAdsErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void initialize(Context context, String id, UnityAdFormat adapterConfig, ISignalCollectionListener adapterCallback) {
        this.adLoader.getSCARSignal(context, id, adapterConfig, adapterCallback);
    }

    @Override
    public void setConsent(Context context, boolean consent, ISignalCollectionListener adapterCallback) {
        this.adLoader.getSCARBiddingSignals(context, consent, adapterCallback);
    }

    @Override
    public void loadSignals(Context context, List placements, ISignalCollectionListener adapterCallback) {
        this.adLoader.getSCARSignals(context, placements, adapterCallback);
    }

    @Override
    public void showInterstitial(Activity activity, String adUnitId, String placementId) {
        final IScarAd adObject = (IScarAd) this.adsByPlacement.get(placementId);
        if (adObject == null) {
            // A missing ad is reported through the error handler instead of throwing.
            this.errorHandler.handleError(AdapterError.noAdError(placementId, adUnitId, String.format("Could not find ad for placement '%s'.", new Object[]{placementId})));
            return;
        }
        // Stored before posting; the runnable reads the field, so a later call made before it runs
        // decides which ad is shown.
        this.currentAd = adObject;
        Utils.runOnUiThread(new Runnable() {
            public void run() {
                BaseScarAdapter.this.currentAd.show(activity);
            }
        });
    }
}
