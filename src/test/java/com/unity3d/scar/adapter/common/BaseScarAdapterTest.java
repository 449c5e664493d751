/*
 * Checks showInterstitial on an anonymous BaseScarAdapter whose load methods do nothing. An ad
 * stored for the placement is shown on the given activity once the main looper runs. An unknown
 * placement reports one error in the "GMA" domain to the handler passed to the constructor.
 */
package com.unity3d.scar.adapter.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.RelativeLayout;

import admodel.AdObject;
import admodel.AdPlacement;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseScarAdapterTest {

    @Test
    public void showInterstitialShowsTheStoredAdOnTheUiThreadOrReportsAMissingOne() {
        List<AdapterError> errors = new ArrayList<>();
        BaseScarAdapter adapter = new BaseScarAdapter(errors::add) {
            public void loadBanner(Context c, RelativeLayout v, AdPlacement m, int w, int h, BannerListener l) { }
            public void loadInterstitial(Context c, AdPlacement m, InterstitialListener l) { }
            public void loadRewarded(Context c, AdPlacement m, RewardedListener l) { }
        };
        List<Activity> shownOn = new ArrayList<>();
        // AdObject is given as a lambda here, so each activity it is shown on is recorded.
        adapter.adsByPlacement.put("p1", (AdObject) shownOn::add);
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        adapter.showInterstitial(activity, "unit", "p1");
        // The show is posted to the main looper, so the list stays empty until idle runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(activity), shownOn);

        // No ad is stored under "p2", so this call goes to the error handler.
        adapter.showInterstitial(activity, "unit", "p2");
        assertEquals(1, errors.size());
        assertEquals("GMA", errors.get(0).getDomain());
    }
}
