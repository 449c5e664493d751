/*
 * Supplies fixed AdMob sample ids for Android and iOS through the AdUnitProvider accessors; each
 * constant stores its seven ids in final fields set once by the constructor.
 */
package app.ads;

/**
 * AdMob's public sample (test) ids, used whenever the ad mode is not live.
 */
public enum SampleAdUnits implements AdUnitProvider {

    /**
     * Arguments bind by the constructor's parameter order: app id, interstitial, banner, rewarded,
     * rewarded interstitial, native, app open. This differs from the accessor order in
     * AdUnitProvider, so when editing an id, count positions against the constructor, not the
     * interface.
     */
    AD_MOB_SAMPLE_ANDROID("ca-app-pub-3940256099942544~3347511713",
            "ca-app-pub-3940256099942544/1033173712",
            "ca-app-pub-3940256099942544/9214589741",
            "ca-app-pub-3940256099942544/5224354917",
            "ca-app-pub-3940256099942544/5354046379",
            "ca-app-pub-3940256099942544/2247696110",
            "ca-app-pub-3940256099942544/9257395921"),

    /**
     * Same seven-argument order as the Android constant above.
     */
    AD_MOB_SAMPLE_IOS("ca-app-pub-3940256099942544~1458002511",
            "ca-app-pub-3940256099942544/4411468910",
            "ca-app-pub-3940256099942544/2435281174",
            "ca-app-pub-3940256099942544/1712485313",
            "ca-app-pub-3940256099942544/6978759866",
            "ca-app-pub-3940256099942544/3986624511",
            "ca-app-pub-3940256099942544/5575463023");

    private final String appId;
    private final String interstitialId;
    private final String bannerId;
    private final String rewardedId;
    private final String rewardedInterstitialId;
    private final String nativeId;
    private final String appOpenId;

    /**
     * Each parameter goes straight to the field of the same name; no check is made for null or
     * empty ids.
     */
    SampleAdUnits(String appId, String interstitialId, String bannerId, String rewardedId,
                  String rewardedInterstitialId, String nativeId, String appOpenId) {
        this.appId = appId;
        this.interstitialId = interstitialId;
        this.bannerId = bannerId;
        this.rewardedId = rewardedId;
        this.rewardedInterstitialId = rewardedInterstitialId;
        this.nativeId = nativeId;
        this.appOpenId = appOpenId;
    }

    @Override
    public String appId() {
        return appId;
    }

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
    public String rewardedInterstitialId() {
        return rewardedInterstitialId;
    }
}
