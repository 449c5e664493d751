/*
 * Loads and shows one app open ad at a time, recording progress in the state field inherited from
 * BaseAd. load requests an ad only when none is loading or loaded, and showAd displays a loaded ad
 * through ShowQueued and Showing. Dismissal or a failed show drops the ad, releases the caller's
 * callback and starts loading the next ad.
 */
package app.ads;

import app.ads.model.AdState;
import app.ads.model.AdType;
import app.util.AdCallback;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdController extends BaseAd {
    private AppOpenAd appOpenAd = null;

    public AppOpenAdController(String adUnitId) {
        super(adUnitId);
        adType = AdType.APP_OPEN;
        logTag = AppOpenAdController.class.getSimpleName();
    }

    @Override
    public void initialize(Activity activity) {
        this.state = AdState.Idle;
        appOpenAd = null;
    }

    @Override
    public void load(Context context) {
        if (!isEnabled()) {
            return;
        }

        // A call while Loading or Loaded does nothing, so requests do not overlap; any other
        // state, FailedToLoad included, starts a new one.
        if (state != AdState.Loading && state != AdState.Loaded) {
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(context, adUnitId, request, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    appOpenAd = ad;
                    state = AdState.Loaded;
                    notifyLoaded();
                    log("Ad was loaded.");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    appOpenAd = null;
                    state = AdState.FailedToLoad;
                    notifyLoadFailed(loadAdError.getCode(), loadAdError.getMessage());
                    log(loadAdError.getMessage());
                }
            });
            // Set after the request is issued; the load callback later replaces it with Loaded or
            // FailedToLoad.
            state = AdState.Loading;
        }
    }

    @Override
    public void resume(Activity activity) {
        // Do nothing
    }

    /**
     * Needs both the ad and the Loaded state, so an ad already queued for showing counts as not
     * ready.
     */
    public boolean isReady() {
        return appOpenAd != null && state == AdState.Loaded;
    }

    public boolean isShowQueued() {
        return state == AdState.ShowQueued;
    }

    public void show(Activity activity) {
        showAd(activity, () -> {});
    }

    public void showAd(Activity activity, AdCallback callback) {
        if (!isEnabled()) {
            return;
        }

        // A show already queued or on screen is not started again.
        if (state == AdState.ShowQueued || state == AdState.Showing) {
            // The caller's callback is not invoked on this path.
            log("The app open ad is already showing.");
            return;
        }

        // With nothing ready, the caller is released at once through onDone and a load is started
        // for a later show.
        if (!isReady()) {
            log("The app open ad is not ready yet.");
            callback.onDone();
            load(activity);
            return;
        }

        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                appOpenAd = null;
                callback.onDone();
                state = AdState.FailedToShow;
                log(adError.getMessage());
                load(activity);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                state = AdState.Showing;
                log("Ad showed fullscreen content.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                appOpenAd = null;
                callback.onDone();
                // Idle lasts only until the load below, which moves the state to Loading for the
                // next ad while ads are enabled.
                state = AdState.Idle;
                log("Ad dismissed fullscreen content.");
                load(activity);
            }
        });
        // Marked queued before show, so a repeated showAd call returns early until the display
        // ends.
        state = AdState.ShowQueued;
        appOpenAd.show(activity);
    }
}
