/* Stand-in for AdMob's com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd (not available here): load() gives
   a blank ad to the callback after posting to the main looper. The project only loads these ads. */
package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedInterstitialAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback loadCallback) {
        MAIN.post(() -> loadCallback.onAdLoaded(new RewardedInterstitialAd()));
    }
}
