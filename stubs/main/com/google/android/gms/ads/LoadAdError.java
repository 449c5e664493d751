/* Stand-in for AdMob's com.google.android.gms.ads.LoadAdError (not available here): an AdError
   reported when a load fails. The stand-in ads fail to load only when a test sets their
   testLoadError switch. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
