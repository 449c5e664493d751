package app.ads;

import app.ads.model.AdType;

/**
 * Which ad types may be shown: one flag per AdType. pause() turns off every type except the
 * rewarded ones, which the user asks for.
 */
public class AdHandler {
    private boolean banner;
    private boolean interstitial;
    /**
     * Final because pause() never clears the rewarded flags; only create() sets them.
     */
    private final boolean reward;
    private final boolean rewardInterstitial;
    private boolean nativeAd;
    private boolean appOpen;

    /**
     * The argument order here and in create() is banner, interstitial, reward, reward
     * interstitial, native, app open.
     */
    private AdHandler(boolean banner, boolean interstitial, boolean reward,
                        boolean rewardInterstitial, boolean nativeAd, boolean appOpen) {
        this.banner = banner;
        this.interstitial = interstitial;
        this.reward = reward;
        this.rewardInterstitial = rewardInterstitial;
        this.nativeAd = nativeAd;
        this.appOpen = appOpen;
    }

    /**
     * The flags follow the AdType order: banner, interstitial, reward, reward interstitial, native,
     * app open.
     */
    public static AdHandler create(boolean banner, boolean interstitial, boolean reward,
                                   boolean rewardInterstitial, boolean nativeAd, boolean appOpen) {
        return new AdHandler(banner, interstitial, reward, rewardInterstitial, nativeAd, appOpen);
    }

    /**
     * Reward and rewardInterstitial keep their value, so rewarded ads still show after a pause.
     */
    public void pause() {
        banner = false;
        interstitial = false;
        nativeAd = false;
        appOpen = false;
    }

    /**
     * There is no resume: once paused, the four cleared flags stay false for this instance.
     */
    public boolean canShow(AdType type) {
        switch (type) {
            case BANNER:
                return banner;
            case INTERSTITIAL:
                return interstitial;
            case REWARD:
                return reward;
            case REWARD_INTERSTITIAL:
                return rewardInterstitial;
            case NATIVE:
                return nativeAd;
            case APP_OPEN:
                return appOpen;
            // Reached only by an AdType added later without a case here; such a type never shows.
            default:
                return false;
        }
    }
}
