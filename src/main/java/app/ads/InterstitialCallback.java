/*
 * Receives full-screen events for one interstitial display and writes the outcome back into its
 * controller. Dismissal and a failed show both drop the held ad and call load with the stored
 * activity, so the next ad is requested straight away. A successful display only marks the state
 * Showing.
 */
package app.ads;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsHelper;
import app.ads.model.AdState;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.HashMap;
import java.util.Map;

class InterstitialCallback extends FullScreenContentCallback {
    final InterstitialAdController controller;
    final Activity activity;
    InterstitialCallback(InterstitialAdController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        InterstitialAdController.setInterstitialAd(controller, null);
        controller.state = AdState.Idle;
        controller.log("Ad dismissed fullscreen content.");
        controller.load(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        InterstitialAdController.setInterstitialAd(controller, null);
        controller.state = AdState.FailedToShow;
        Map<String, String> eventDetails = new HashMap<>();
        // The recorded state name is always FailedToShow, since it is assigned just above.
        eventDetails.put("InterstitialAdState", controller.state.name());
        AnalyticsHelper.Companion.getInstance().logEvent(AnalyticsEvent.INTERSTITIAL_FAIL_TO_SHOW, eventDetails);
        controller.log("Ad failed to show fullscreen content.");
        // Calls load directly, because canLoad refuses the FailedToShow state.
        controller.load(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        controller.state = AdState.Showing;
        controller.log("Ad showed fullscreen content.");
    }
}
