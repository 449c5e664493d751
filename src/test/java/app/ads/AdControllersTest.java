/*
 * Checks the load and reload rules of the interstitial, app-open, rewarded and native ad
 * controllers taken from the running game. Static error fields on the ad test doubles force a load
 * or show to fail, and the calls made are read back from the messages those doubles log under
 * their class name. Setup turns every ad type on; teardown restores the handler and clears the
 * errors so each test starts alike.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import app.ads.model.AdType;
import app.core.AppConfig;
import app.core.ViewIds;

import com.calrator.dottrap.host.GameHost;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.minovo.delta.MyApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdControllersTest {
    /**
     * A single no-fill load error, shared by the tests that need a load to fail.
     */
    private static final LoadAdError NO_FILL = new LoadAdError(3, "No fill.");
    private Activity activity;
    private GameCore core;

    @Before
    public void launch() {
        GameHost host = GameHost.start();
        activity = host.activity;
        core = ((MyApp) activity.getApplication()).game;
        // As a remote config that turns on every ad type would.
        AppConfig.getInstance().setAdHandler(AdHandler.create(true, true, true, true, true, true));
        // Drops log lines from startup so calls() sees only what each test triggers.
        ShadowLog.clear();
    }

    @After
    public void reset() {
        AppConfig.getInstance().setAdHandler(AdHandler.create(true, true, false, true, true, false));
        // These error fields are static, so without this reset a failure set in one test would
        // carry into the next.
        InterstitialAd.testLoadError = AppOpenAd.testLoadError = RewardedAd.testLoadError = AdLoader.testLoadError = null;
        InterstitialAd.testShowError = AppOpenAd.testShowError = null;
    }

    /**
     * Idles the main looper first so queued callbacks have logged, keeps only the first word of
     * each message as the call name, and clears the log so the next check starts empty.
     */
    private static List<String> calls(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            calls.add(item.msg.split(" ")[0]);
        }
        ShadowLog.clear();
        return calls;
    }

    @Test
    public void interstitialReloadsAfterDismissOrFailureButNeverTwice() {
        InterstitialAdController ad = core.getInterstitial();
        ad.resume(activity);
        ad.show(activity);
        assertEquals(List.of("show", "load"), calls("InterstitialAd"));
        assertTrue(ad.isLoaded());

        // The show fails and the follow-up load fails as well: one show, one load, and the ad ends
        // up not loaded.
        InterstitialAd.testShowError = new AdError(1, "Ad not ready.");
        InterstitialAd.testLoadError = NO_FILL;
        ad.show(activity);
        assertEquals(List.of("show", "load"), calls("InterstitialAd"));
        assertFalse(ad.isLoaded());

        InterstitialAd.testLoadError = null;
        // Two resumes in a row log just one load, and the ad ends up loaded.
        ad.resume(activity);
        ad.resume(activity);
        assertEquals(List.of("load"), calls("InterstitialAd"));
        assertTrue(ad.isLoaded());
    }

    @Test
    public void appOpenLoadsOnceAndReleasesTheCallerOnEveryPath() {
        AppOpenAdController ad = (AppOpenAdController) core.getAd(AdType.APP_OPEN);
        List<String> done = new ArrayList<>();
        // Showing before any load runs the callback at once and logs no show, so a waiting caller
        // is still released.
        ad.showAd(activity, () -> done.add("not ready"));
        ad.load(activity);
        assertEquals(List.of("load"), calls("AppOpenAd"));
        // A second load logs nothing.
        ad.load(activity);
        assertEquals(List.of(), calls("AppOpenAd"));

        ad.showAd(activity, () -> done.add("dismissed"));
        assertEquals(List.of("show", "load"), calls("AppOpenAd"));
        // A failed show still reloads and still runs the callback; done then holds one entry per
        // path, in call order.
        AppOpenAd.testShowError = new AdError(1, "Ad not ready.");
        ad.showAd(activity, () -> done.add("failed"));
        assertEquals(List.of("show", "load"), calls("AppOpenAd"));
        assertEquals(List.of("not ready", "dismissed", "failed"), done);
        assertTrue(ad.isReady());
    }

    @Test
    public void rewardedReloadsOnResumeOnlyWhenIdleOrFailed() {
        RewardedAdController ad = (RewardedAdController) core.getAd(AdType.REWARD);
        // Both resumes run before calls() idles the looper, and only one load is logged even
        // though it fails.
        RewardedAd.testLoadError = NO_FILL;
        ad.resume(activity);
        ad.resume(activity);
        assertEquals(List.of("load"), calls("RewardedAd"));

        RewardedAd.testLoadError = null;
        // After the failure a resume loads again; once loaded, a further resume logs nothing.
        ad.resume(activity);
        assertEquals(List.of("load"), calls("RewardedAd"));
        ad.resume(activity);
        assertEquals(List.of(), calls("RewardedAd"));
    }

    @Test
    public void nativeReloadsWhenClosedAndLoadsInsteadOfShowingAfterAFailure() {
        NativeAdController ad = core.getNativeAd();
        AdLoader.testLoadError = NO_FILL;
        // With loads failing, three shows in a row log a single load.
        ad.show(activity, true, BannerSize.SMALL);
        ad.show(activity, false, BannerSize.SMALL);
        ad.show(activity, true, BannerSize.SMALL);
        assertEquals(List.of("load"), calls("AdLoader"));

        AdLoader.testLoadError = null;
        // The first show after a failure loads instead of showing, so the medium ad is not on
        // screen yet; the next show, once the looper has run, displays it and makes the native
        // container visible.
        ad.show(activity, true, BannerSize.MEDIUM);
        assertEquals(List.of("load"), calls("AdLoader"));
        assertFalse(ad.isShowing(BannerSize.MEDIUM));
        ad.show(activity, true, BannerSize.MEDIUM);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isShowing(BannerSize.MEDIUM));
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.NATIVE_CONTAINER).getVisibility());
    }
}
