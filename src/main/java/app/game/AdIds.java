/*
 * Supplies the ad unit identifiers for each live platform through AdUnitProvider. Each constant
 * holds one app id and six unit ids, and every getter returns its field unchanged.
 * DotTrapGame.getAdUnits returns LIVE_AD_IOS or LIVE_AD_ANDROID when live ads are on.
 */
package app.game;

import app.ads.AdUnitProvider;

public enum AdIds implements AdUnitProvider {

    LIVE_AD_ANDROID("YOUR_ANDROID_APP_ID",
            "YOUR_ANDROID_AD_UNIT_ID_1",
            "YOUR_ANDROID_AD_UNIT_ID_2",
            "YOUR_ANDROID_AD_UNIT_ID_3",
            "YOUR_ANDROID_AD_UNIT_ID_4",
            "YOUR_ANDROID_AD_UNIT_ID_5",
            "YOUR_ANDROID_AD_UNIT_ID_6"),

    LIVE_AD_IOS("YOUR_IOS_APP_ID",
            "YOUR_IOS_AD_UNIT_ID_1",
            "YOUR_IOS_AD_UNIT_ID_2",
            "",
            "",
            "",
            "");
    final String appId;
    final String interstitialId;
    final String bannerId;

    /**
     * Arguments run app id, interstitial, banner, rewarded, rewarded interstitial, native, app
     * open. The second and third strings are interstitial and then banner, so swapping them in a
     * constant swaps those two ad types.
     */
    private AdIds(String appId, String interstitialId, String bannerId, String rewardedId, String rewardedInterstitialId, String nativeId, String appOpenId) {
        this.appId = appId;
        this.interstitialId = interstitialId;
        this.bannerId = bannerId;
        this.rewardedId = rewardedId;
        this.rewardedInterstitialId = rewardedInterstitialId;
        this.nativeId = nativeId;
        this.appOpenId = appOpenId;
    }

    /**
     * These four are assigned in the constructor above even though they are declared after it.
     * Java allows this because declaration order only matters for field initializers.
     */
    final String rewardedId;
    final String rewardedInterstitialId;
    final String nativeId;
    final String appOpenId;

    @Override
    public String bannerId() {
        return bannerId;
    }

    @Override
    public String interstitialId() {
        return interstitialId;
    }

    @Override
    public String rewardedId() {
        return rewardedId;
    }

    @Override
    public String nativeId() {
        return nativeId;
    }

    @Override
    public String appOpenId() {
        return appOpenId;
    }

    @Override
    public String appId() {
        return appId;
    }

    @Override
    public String rewardedInterstitialId() {
        return rewardedInterstitialId;
    }

}
