/* Stand-in for AdMob's com.google.android.gms.ads.interstitial.InterstitialAd (not available here): a blank ad (see standin.BlankFullScreenAd), logged
   under "InterstitialAd". Test switches only (nothing in the main code sets them): testLoadError makes loads fail
   with it, testShowError makes shows fail with it. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import standin.BlankFullScreenAd;

public class InterstitialAd extends BlankFullScreenAd {
    /** Test switch: when set, loads fail with this error. */
    public static LoadAdError testLoadError;
    /** Test switch: when set, shows fail with this error. */
    public static AdError testShowError;

    InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        load("InterstitialAd", adUnitId, testLoadError, () -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        show("InterstitialAd", testShowError);
    }
}
