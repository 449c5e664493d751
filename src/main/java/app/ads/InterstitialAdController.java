/*
 * Loads and shows a full-screen interstitial ad, keeping the held ad and the shared state in step.
 * load issues a request without checking the current state and leaves the state Loading until the
 * callback records Loaded or FailedToLoad, so resume and showNow gate it with canLoad. show runs
 * on the UI thread and hands display events to an InterstitialCallback, which clears the ad and
 * reloads after the ad closes or fails.
 */
package app.ads;

import app.ads.model.AdState;
import app.ads.model.AdType;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAdController extends BaseAd {
    private InterstitialAd interstitialAd;

    public InterstitialAdController(String adUnitId) {
        super(adUnitId);
        adType = AdType.INTERSTITIAL;
        logTag = InterstitialAdController.class.getSimpleName();
    }

    // Lets the full screen callback replace the held ad
    static void setInterstitialAd(InterstitialAdController controller, InterstitialAd ad) {
        controller.interstitialAd = ad;
    }

    @Override
    public void initialize(Activity activity) {
        this.state = AdState.Idle;
        this.interstitialAd = null;
    }

    @Override
    public void load(Context context) {
        if (!isEnabled()) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                context,
                adUnitId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        interstitialAd = loadedAd;
                        state = AdState.Loaded;
                        notifyLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                        state = AdState.FailedToLoad;
                        notifyLoadFailed(loadAdError.getCode(), loadAdError.getMessage());
                        Map<String, String> eventDetails = new HashMap<>();
                        eventDetails.put("LoadAdError", loadAdError.toString());
                        AnalyticsHelper.Companion.getInstance().logEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_LOAD, eventDetails);
                        log("Interstitial Failed To Load" + loadAdError);
                    }
                });
        state = AdState.Loading;
    }

    @Override
    public void resume(Activity activity) {
        // Reloads on resume only when no ad is held and the state allows a load, and runs that
        // load on the UI thread.
        if (interstitialAd == null && canLoad()) {
            activity.runOnUiThread(() -> loadOnUiThread(activity));
        }
    }

    private void loadOnUiThread(Activity activity) {
        load(activity);
    }

    /**
     * True only for Idle and FailedToLoad; Loading, Loaded, the show states and FailedToShow all
     * block a new load.
     */
    public boolean canLoad() {
        return (this.state == AdState.Idle || this.state == AdState.FailedToLoad);
    }

    /**
     * Requires both a held ad and the Loaded state, so an ad queued or on screen is not counted.
     */
    public boolean isLoaded() {
        return (interstitialAd != null && this.state == AdState.Loaded);
    }

    public void show(Activity activity) {
        if (!isEnabled()) {
            return;
        }
        // The display work is posted to the UI thread, so show can be called from any thread.
        activity.runOnUiThread(() -> showNow(activity));
    }

    private void showNow(Activity activity) {
        if (interstitialAd != null) {
            // A new callback is attached for each display so it carries the activity used for the
            // reload afterwards.
            interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this, activity));
            state = AdState.ShowQueued;
            interstitialAd.show(activity);
        }
        else {
            // Without an ad, nothing is shown; the call only starts a load, and only when canLoad
            // allows one.
            if (canLoad()) {
                load(activity);
            }
        }
    }
}
