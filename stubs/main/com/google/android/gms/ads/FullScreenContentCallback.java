/* Stand-in for AdMob's com.google.android.gms.ads.FullScreenContentCallback (not available here):
   the callbacks of a full-screen ad; each does nothing by default. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
