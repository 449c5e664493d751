/* Stand-in for AdMob's com.google.android.gms.ads.interstitial.InterstitialAd (not available here): load() gives
   a blank ad to the callback after posting to the main looper; show() reports shown, then dismissed.
   Each load and show is logged (tag "InterstitialAd"). Test switches only (nothing in the main code sets them):
   testLoadError makes loads fail with it, testShowError makes shows fail with it. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Test switch: when set, loads fail with this error. */
    public static LoadAdError testLoadError;
    /** Test switch: when set, shows fail with this error. */
    public static AdError testShowError;
    private FullScreenContentCallback fullScreenContentCallback;

    InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        Log.d("InterstitialAd", "load " + adUnitId);
        LoadAdError error = testLoadError;
        MAIN.post(() -> {
            if (error != null) {
                loadCallback.onAdFailedToLoad(error);
            } else {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * Reports the ad as shown, then (on the next main-looper turn) as dismissed; or failed to show.
     */
    public void show(Activity activity) {
        Log.d("InterstitialAd", "show");
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback == null) {
            return;
        }
        if (testShowError != null) {
            callback.onAdFailedToShowFullScreenContent(testShowError);
            return;
        }
        callback.onAdShowedFullScreenContent();
        MAIN.post(callback::onAdDismissedFullScreenContent);
    }
}
