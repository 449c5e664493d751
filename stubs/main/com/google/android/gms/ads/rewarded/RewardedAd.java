/* Stand-in for AdMob's com.google.android.gms.ads.rewarded.RewardedAd (not available here): load() gives
   a blank ad to the callback after posting to the main looper. The project only loads these ads.
   Each load is logged (tag "RewardedAd"). Test switch only (nothing in the main code sets it):
   testLoadError makes loads fail with it. */
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Test switch: when set, loads fail with this error. */
    public static LoadAdError testLoadError;

    RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        Log.d("RewardedAd", "load " + adUnitId);
        LoadAdError error = testLoadError;
        MAIN.post(() -> {
            if (error != null) {
                loadCallback.onAdFailedToLoad(error);
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }
}
