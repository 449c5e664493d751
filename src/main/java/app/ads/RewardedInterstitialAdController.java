/*
 * Loads one rewarded interstitial ad through the static RewardedInterstitialAd.load and keeps it
 * in a field, using the same state steps as the other ad controllers. Success stores the ad, sets
 * Loaded and notifies listeners; failure clears it, sets FailedToLoad, notifies listeners and logs
 * an analytics event.
 */
package app.ads;

import app.analytics.AnalyticsEvent;

import app.analytics.AnalyticsHelper;

import app.ads.model.AdState;
import app.ads.model.AdType;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.HashMap;

public class RewardedInterstitialAdController extends BaseAd {
    private RewardedInterstitialAd rewardedInterstitialAd;

    public RewardedInterstitialAdController(String adUnitId) {
        super(adUnitId);
        adType =  AdType.REWARD_INTERSTITIAL;
        logTag = RewardedInterstitialAdController.class.getSimpleName();
    }

    /**
     * Resets to Idle with no ad; unlike the native controller, it touches no views.
     */
    @Override
    public void initialize(Activity activity) {
        state = AdState.Idle;
        rewardedInterstitialAd = null;
    }

    /**
     * Does nothing when ads are disabled; otherwise it sends a new request on each call.
     */
    @Override
    public void load(Context context) {
        if(!isEnabled()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(context, adUnitId,
                adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd rewardedAd) {
                // The callback parameter is named rewardedAd, but it is stored in the interstitial
                // field.
                rewardedInterstitialAd = rewardedAd;
                state = AdState.Loaded;
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedInterstitialAd = null;
                state = AdState.FailedToLoad;
                notifyLoadFailed(loadAdError.getCode(), loadAdError.getMessage());

                HashMap<String, String> ad_parameters = new HashMap<>();
                ad_parameters.put("LoadAdError", loadAdError.toString());
                AnalyticsHelper.Companion.getInstance().logEvent(AnalyticsEvent.REWARD_INTERSTITIAL_FAIL_TO_LOAD, ad_parameters);

                log(loadAdError.toString());
            }
        });
        // Set after the request is sent; the outcome comes later through the callback.
        state = AdState.Loading;
    }

    /**
     * Nothing is done here, so a failed load is retried only when load is called again.
     */
    @Override
    public void resume(Activity activity) {

    }
}
