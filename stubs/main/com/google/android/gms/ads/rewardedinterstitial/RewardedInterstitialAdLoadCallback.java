/* Stand-in for AdMob's com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback (not available here): the load
   result callbacks; each does nothing by default. */
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedInterstitialAdLoadCallback {
    public void onAdLoaded(RewardedInterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
