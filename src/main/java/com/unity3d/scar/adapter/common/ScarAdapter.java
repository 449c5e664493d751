/*
 * Contract for SCAR ad adapters: initialize and setConsent set up the ad SDK, loadSignals gathers
 * signals for a list of placements, the three load methods fetch banner, interstitial and rewarded
 * ads and report through their listeners, and showInterstitial shows an interstitial already
 * loaded for a placement id.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;

import impl.AdapterCallback;
import admodel.AdPlacement;
import admodel.AdapterConfig;

public interface ScarAdapter {
    void initialize(Context context, String id, AdapterConfig adapterConfig, AdapterCallback adapterCallback);

    void loadBanner(Context context, RelativeLayout bannerView, AdPlacement adPlacement, int width, int height, BannerListener bannerListener);

    void loadInterstitial(Context context, AdPlacement adPlacement, InterstitialListener interstitialListener);

    void loadRewarded(Context context, AdPlacement adPlacement, RewardedListener rewardedListener);

    void loadSignals(Context context, List placements, AdapterCallback adapterCallback);

    void setConsent(Context context, boolean consent, AdapterCallback adapterCallback);

    void showInterstitial(Activity activity, String adUnitId, String placementId);
}
