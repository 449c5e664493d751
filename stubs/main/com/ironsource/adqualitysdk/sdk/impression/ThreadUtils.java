/* Stand-in for the ironSource Ad Quality SDK thread helpers (not available here; obfuscated upstream): only the main-thread Handler. */
package com.ironsource.adqualitysdk.sdk.impression;

import android.os.Handler;
import android.os.Looper;

final class ThreadUtils {
    private ThreadUtils() {
    }

    static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
