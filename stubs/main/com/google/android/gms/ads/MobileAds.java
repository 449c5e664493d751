/* Stand-in for AdMob's com.google.android.gms.ads.MobileAds (not available here): keeps the
   request configuration and logs (tag "MobileAds") when the SDK is started. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.d("MobileAds", "initialize, tagForUnderAgeOfConsent=" + requestConfiguration.tagForUnderAgeOfConsent);
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
