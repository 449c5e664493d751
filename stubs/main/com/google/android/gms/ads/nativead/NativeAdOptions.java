/* Stand-in for AdMob's com.google.android.gms.ads.nativead.NativeAdOptions (not available here):
   default options only. */
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    NativeAdOptions() {
    }

    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
