/* Stand-in for com.ironsource.mediationsdk.IronSource (not available here): the consent and the
   activity lifecycle calls. */
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    private static boolean consent;
    private static boolean paused;

    /**
     * Only stored; IronSource applies it.
     */
    public static void setConsent(boolean value) {
        consent = value;
    }

    public static void onPause(Activity activity) {
        paused = true;
    }

    public static void onResume(Activity activity) {
        paused = false;
    }
}
