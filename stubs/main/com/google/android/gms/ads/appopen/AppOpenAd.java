/* Stand-in for AdMob's com.google.android.gms.ads.appopen.AppOpenAd (not available here): a blank ad (see standin.BlankFullScreenAd), logged
   under "AppOpenAd". Test switches only (nothing in the main code sets them): testLoadError makes loads fail
   with it, testShowError makes shows fail with it. */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import standin.BlankFullScreenAd;

public class AppOpenAd extends BlankFullScreenAd {
    /** Test switch: when set, loads fail with this error. */
    public static LoadAdError testLoadError;
    /** Test switch: when set, shows fail with this error. */
    public static AdError testShowError;

    AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        load("AppOpenAd", adUnitId, testLoadError, () -> loadCallback.onAdLoaded(new AppOpenAd()), loadCallback::onAdFailedToLoad);
    }

    public void show(Activity activity) {
        show("AppOpenAd", testShowError);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
