package app.ads;

/**
 * The AdMob app id and the ad unit ids of one platform.
 */
public interface AdUnitProvider {
    /**
     * appId is the application id; every other getter returns an ad unit id.
     */
    String appId();

    String bannerId();

    String interstitialId();

    String rewardedId();

    String nativeId();

    String appOpenId();

    String rewardedInterstitialId();
}
