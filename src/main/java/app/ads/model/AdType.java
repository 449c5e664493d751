package app.ads.model;

/**
 * The ad formats; each BaseAd controller has one, and AppConfig decides per type whether it may show.
 */
public enum AdType {
    /**
     * Every value has a case in both GameCore.getAd and AdHandler.canShow.
     */
    BANNER,
    APP_OPEN,
    INTERSTITIAL,
    NATIVE,
    REWARD,
    REWARD_INTERSTITIAL
}
