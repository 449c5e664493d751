/* Stand-in for AdMob's com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (not available here): the load
   result callbacks; each does nothing by default. */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
