package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;

import com.unity3d.scar.adapter.common.scarads.IScarBannerAdListenerWrapper;
import com.unity3d.scar.adapter.common.scarads.IScarInterstitialAdListenerWrapper;
import com.unity3d.scar.adapter.common.scarads.IScarRewardedAdListenerWrapper;
import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

/**
 * Common contract for the ad loaders; results and failures come back through the passed callbacks
 * and listeners.
 */
public interface ScarAdapter {
    void initialize(Context context, String id, UnityAdFormat adapterConfig, ISignalCollectionListener adapterCallback);

    void loadBanner(Context context, RelativeLayout bannerView, ScarAdMetadata adPlacement, int width, int height, IScarBannerAdListenerWrapper bannerListener);

    void loadInterstitial(Context context, ScarAdMetadata adPlacement, IScarInterstitialAdListenerWrapper interstitialListener);

    void loadRewarded(Context context, ScarAdMetadata adPlacement, IScarRewardedAdListenerWrapper rewardedListener);

    /**
     * Gathers signals for the given placements and reports them through the callback.
     */
    void loadSignals(Context context, List placements, ISignalCollectionListener adapterCallback);

    void setConsent(Context context, boolean consent, ISignalCollectionListener adapterCallback);

    /**
     * Shows an interstitial already loaded for this placement.
     */
    void showInterstitial(Activity activity, String adUnitId, String placementId);
}
