/* Stand-in for the Unity Ads SCAR UI-thread helper (not available here): posts to the main looper. */
package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

public final class UiThread {
    private UiThread() {
    }

    public static void run(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
