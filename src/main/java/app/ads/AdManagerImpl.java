package app.ads;

import app.ads.model.AdType;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

/**
 * Maps the shared code's AdManager calls onto GameCore's ad controllers. The calls arrive on the
 * libGDX thread; whatever touches views or starts a load is posted to the activity's UI thread.
 */
public class AdManagerImpl implements AdManager {
    /**
     * Users younger than this are under the age of consent.
     */
    private static final int AGE_OF_CONSENT = 18;

    private final Activity activity;
    private final GameCore game;

    public AdManagerImpl(Activity activity, GameCore game) {
        this.activity = activity;
        this.game = game;
    }

    @Override
    public void initialize(int age) {
        // Posted to the UI thread, so the work runs later; initialize returns before the SDK
        // starts.
        activity.runOnUiThread(() -> {
            // The request configuration is set first so that it already applies when the SDK
            // starts.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTagForUnderAgeOfConsent(age < AGE_OF_CONSENT
                            ? RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
                            : RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                    .build());
            MobileAds.initialize(activity);
        });
    }

    @Override
    public boolean isInterstitialReady() {
        // Read directly on the caller's thread, without posting to the UI thread.
        return game.getInterstitial().isLoaded();
    }

    @Override
    public void showInterstitial() {
        // The controller moves to the UI thread itself.
        game.getInterstitial().show(activity);
    }

    @Override
    public void setBannerVisible(boolean visible) {
        // The banner's own handler applies the visibility on the main looper.
        game.getBanner().setVisible(visible);
    }

    @Override
    public boolean isNativeAdShowing(BannerSize size) {
        return game.getNativeAd().isShowing(size);
    }

    @Override
    public void loadAd(AdType type) {
        // getAd throws for a type without a controller, and that exception is raised on the UI
        // thread.
        activity.runOnUiThread(() -> game.getAd(type).load(activity));
    }

    @Override
    public void setNativeAdVisible(boolean visible, BannerSize size) {
        activity.runOnUiThread(() -> game.getNativeAd().show(activity, visible, size));
    }
}
