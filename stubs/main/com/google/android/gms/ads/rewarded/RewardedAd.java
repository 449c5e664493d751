/* Stand-in for AdMob's com.google.android.gms.ads.rewarded.RewardedAd (not available here): load() gives
   a blank ad to the callback after posting to the main looper. The project only loads these ads.
   Each load is logged (tag "RewardedAd"). Test switch only (nothing in the main code sets it):
   testLoadError makes loads fail with it. */
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import standin.BlankFullScreenAd;

public class RewardedAd extends BlankFullScreenAd {
    /** Test switch: when set, loads fail with this error. */
    public static LoadAdError testLoadError;

    RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        load("RewardedAd", adUnitId, testLoadError, () -> loadCallback.onAdLoaded(new RewardedAd()), loadCallback::onAdFailedToLoad);
    }
}
