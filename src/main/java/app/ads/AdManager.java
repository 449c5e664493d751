package app.ads;

import app.ads.model.AdType;

/**
 * The ads as the shared game code sees them. Calls come from the libGDX (GL) thread.
 */
public interface AdManager {
    /**
     * Starts the ads for a user of the given age.
     */
    void initialize(int age);

    /**
     * Answered at once on the calling thread; implementations should not block here.
     */
    boolean isInterstitialReady();

    void showInterstitial();

    /**
     * Shows or hides the banner.
     */
    void setBannerVisible(boolean visible);

    /**
     * Whether the native ad of this size is showing.
     */
    boolean isNativeAdShowing(BannerSize size);

    /**
     * Every AdType value maps to one controller in GameCore.getAd.
     */
    void loadAd(AdType type);

    /**
     * Shows or hides the native ad of this size.
     */
    void setNativeAdVisible(boolean visible, BannerSize size);
}
