/*
 * Builds and owns the Android ad controllers and the mediation handler. show() must run first:
 * until then every controller field is null, so pause(), resume(), dispose() and the getters would
 * fail or return null. AdManagerImpl reaches the controllers through the package-private getters
 * and getAd.
 */
package app.ads;

import app.ads.model.AdType;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.minovo.delta.AndroidLauncher;

/**
 * The Android ad hub: builds the six ad controllers, starts the mediation handler and passes the
 * activity life cycle on to them. One instance lives on the Application (MyApp).
 */
public class GameCore {
    private PlatformHandler handler;
    private BannerAdController banner;
    private InterstitialAdController interstitial;
    private RewardedAdController rewarded;
    private RewardedInterstitialAdController rewardedInterstitial;
    private NativeAdController nativeAd;
    private AppOpenAdController appOpen;

    /**
     * Runs on the UI thread from the launcher's onCreate, after the main layout is set.
     */
    public void show(Activity activity, AdUnitProvider adUnits, RelativeLayout layout) {
        // The cast throws a ClassCastException unless the activity is an AndroidLauncher; the
        // handler is started before any ad controller exists.
        this.handler = ((AndroidLauncher) activity).createPlatformHandler();
        handler.init(activity);

        banner = new BannerAdController(adUnits.bannerId());
        interstitial = new InterstitialAdController(adUnits.interstitialId());
        rewarded = new RewardedAdController(adUnits.rewardedId());
        rewardedInterstitial = new RewardedInterstitialAdController(adUnits.rewardedInterstitialId());
        nativeAd = new NativeAdController(adUnits.nativeId());
        appOpen = new AppOpenAdController(adUnits.appOpenId());

        // Each controller is initialised and then asked to load, in this array order, before the
        // banner is attached to the layout.
        BaseAd[] ads = {banner, interstitial, rewarded, rewardedInterstitial, nativeAd, appOpen};
        for (BaseAd ad : ads) {
            ad.initialize(activity);
            ad.load(activity);
        }
        banner.addToLayout(layout);
    }

    public void pause(Activity activity) {
        // Only the banner and the handler are paused; the other controllers are left as they are.
        banner.pause();
        handler.onPause(activity);
    }

    public void resume(Activity activity) {
        banner.resume();
        // Resumes every controller held in BaseAd's shared instances collection, then the handler
        // last.
        for (BaseAd ad : BaseAd.instances) {
            ad.resume(activity);
        }
        handler.onResume(activity);
    }

    public void dispose() {
        // Only the banner is destroyed here.
        banner.destroy();
    }

    BannerAdController getBanner() {
        return banner;
    }

    InterstitialAdController getInterstitial() {
        return interstitial;
    }

    NativeAdController getNativeAd() {
        return nativeAd;
    }

    /**
     * The controller of the given ad type.
     */
    BaseAd getAd(AdType type) {
        // All six AdType constants have a case, so the throw is reached only if a constant is
        // added without one; a null type fails at the switch with a NullPointerException.
        switch (type) {
            case BANNER:
                return banner;
            case APP_OPEN:
                return appOpen;
            case INTERSTITIAL:
                return interstitial;
            case NATIVE:
                return nativeAd;
            case REWARD:
                return rewarded;
            case REWARD_INTERSTITIAL:
                return rewardedInterstitial;
        }
        throw new IllegalArgumentException("Unknown ad type " + type);
    }
}
