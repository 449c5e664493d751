/*
 * Loads one rewarded ad through the static RewardedAd.load and keeps it in a field; the state
 * moves Idle, Loading, then Loaded or FailedToLoad. A failure clears the ad, notifies listeners
 * and logs an analytics event. resume starts a new load only when no ad is held and no load is
 * running.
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;

public class RewardedAdController extends BaseAd {
    private RewardedAd rewardedAd;

    public RewardedAdController(String adUnitId) {
        super(adUnitId);
        adType = AdType.REWARD;
        logTag = RewardedAdController.class.getSimpleName();
    }

    /**
     * Lets resume post a load onto the UI thread.
     */
    private void retryLoad(Activity activity) {
        load(activity);
    }

    @Override
    public void initialize(Activity activity) {
        state = AdState.Idle;
        rewardedAd = null;
    }

    @Override
    public void load(Context context) {
        if(!isEnabled()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        // The callback runs later, so the state is set to Loading right after the request is sent.
        RewardedAd.load(context, adUnitId,
                adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // The outer class name is needed because the callback parameter has the same name
                // as the field.
                RewardedAdController.this.rewardedAd = rewardedAd;
                state = AdState.Loaded;
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
                state = AdState.FailedToLoad;
                notifyLoadFailed(loadAdError.getCode(), loadAdError.getMessage());

                HashMap<String, String> ad_parameters = new HashMap<>();
                ad_parameters.put("LoadAdError", loadAdError.toString());
                AnalyticsHelper.Companion.getInstance().logEvent(AnalyticsEvent.REWARD_VIDEO_FAIL_TO_LOAD, ad_parameters);
                log(loadAdError.toString());
            }
        });

        state = AdState.Loading;
    }

    /**
     * Skips a reload while a request is in flight or an ad is held, so resume cannot start
     * duplicate loads.
     */
    @Override
    public void resume(Activity activity) {
        if (rewardedAd == null && isReadyToLoad()) {
            activity.runOnUiThread(() -> retryLoad(activity));
        }
    }

    /**
     * Only Idle and FailedToLoad count as ready; Loading, Loaded and the showing states do not.
     */
    public boolean isReadyToLoad() {
        return state == AdState.Idle || state == AdState.FailedToLoad;
    }
}
