/* Stand-in for com.google.ads.mediation.admob.AdMobAdapter (not available here): used only as the
   key class of the AdMob network extras bundle. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
