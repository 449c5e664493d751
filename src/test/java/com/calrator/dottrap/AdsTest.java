/*
 * Starts the game through Play and checks ad behaviour through views in the activity and through
 * log lines under the InterstitialAd, AdLoader and MobileAds tags. adCalls reads and clears the
 * log, so each call returns only what happened since the last one. Some tests call it only to drop
 * earlier entries. The tests cover the banner at launch, the small native on game over, the
 * interstitial on retry, the medium native from the menu icon, the unit chosen by ad mode, and
 * texture disposal when icons reload.
 */
package com.calrator.dottrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import app.adconfig.AdMode;
import app.core.ViewIds;
import app.game.DotTrapGame;
import app.nativeads.AdNetwork;
import app.nativeads.NativeAdIcon;
import app.nativeads.NativeAdManager;

import com.badlogic.gdx.graphics.Texture;
import com.calrator.dottrap.host.GameHost;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The full log line for an interstitial load in test mode, compared as a whole string.
     */
    private static final String INTERSTITIAL_LOAD = "InterstitialAd load ca-app-pub-3940256099942544/1033173712";

    private static List<String> adCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("InterstitialAd") || item.tag.equals("AdLoader") || item.tag.equals("MobileAds")) {
                calls.add(item.tag + " " + item.msg);
            }
        }
        // Clearing here turns each call into a drain of the log.
        ShadowLog.clear();
        return calls;
    }

    private static int visibility(GameHost host, int id) {
        return host.activity.findViewById(id).getVisibility();
    }

    @Test
    public void launchStartsTheAdsAndShowsTheBannerAtTheBottom() {
        GameHost host = Play.start();
        RelativeLayout root = host.activity.findViewById(ViewIds.ROOT_LAYOUT);
        // The banner is expected to be the last child added to the root layout.
        View banner = root.getChildAt(root.getChildCount() - 1);

        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // List.equals compares position by position, so the order of the three calls is part of
        // the check.
        assertEquals(List.of(INTERSTITIAL_LOAD, "AdLoader load", "MobileAds initialize, tagForUnderAgeOfConsent=0"), adCalls());
        assertEquals(View.GONE, visibility(host, ViewIds.SMALL_NATIVE));
        assertEquals(View.GONE, visibility(host, ViewIds.NATIVE_CONTAINER));
        assertTrue(new File(host.activity.getFilesDir(), "nativeAdsFolder/nativeAdIcon.png").isFile());
    }

    @Test
    public void gameOverShowsTheSmallNativeAndTryAgainHidesItAndShowsTheInterstitial() {
        GameHost host = Play.start();
        Play.finish(host, false);
        assertEquals(View.VISIBLE, visibility(host, ViewIds.SMALL_NATIVE));
        // Called only to drop the logs from launch and game over.
        adCalls();

        host.tap("TRY AGAIN");
        assertEquals(View.GONE, visibility(host, ViewIds.SMALL_NATIVE));
        assertEquals(List.of("AdLoader load", "InterstitialAd show", INTERSTITIAL_LOAD), adCalls());
    }

    @Test
    public void mediumNativeOpensFromTheMenuIconAndItsCloseButtonClosesIt() {
        GameHost host = Play.start();
        Play.finish(host, false);
        host.tap("TRY AGAIN");
        host.tap(Play.actor(host, "settingsImage"));
        NativeAdIcon icon = (NativeAdIcon) Play.actor(host, "nativeAdIcon");
        assertTrue(icon.isVisible());
        // Forces the GOOGLE_NATIVE type so the tap opens the native container whatever the icon
        // loaded.
        icon.setIconType(AdNetwork.GOOGLE_NATIVE);
        host.tap(icon);
        assertEquals(View.VISIBLE, visibility(host, ViewIds.NATIVE_CONTAINER));
        host.tap("BACK");
        assertTrue(host.texts().contains("MORE GAMES"));

        adCalls();
        // The close button is clicked as an Android view; one frame() lets the game apply the
        // change.
        host.activity.findViewById(ViewIds.CLOSE_BUTTON).performClick();
        host.frame();
        assertEquals(View.GONE, visibility(host, ViewIds.NATIVE_CONTAINER));
        // After closing, the only ad call logged is a new AdLoader load.
        assertEquals(List.of("AdLoader load"), adCalls());
    }

    @Test
    public void liveAdModeLoadsTheInterstitialWithTheLiveInterstitialUnit() {
        // adMode lives on the singleton; finally puts TEST back so later tests load test units.
        DotTrapGame.getInstance().adMode = AdMode.LIVE_TEST;
        try {
            // Cleared first, so the check sees only this launch's log.
            ShadowLog.clear();
            Play.start();
            assertTrue(adCalls().contains("InterstitialAd load YOUR_ANDROID_AD_UNIT_ID_1"));
        } finally {
            DotTrapGame.getInstance().adMode = AdMode.TEST;
        }
    }

    @Test
    public void aRepeatedGoogleIconLoadDisposesTheTextureItReplaces() {
        GameHost host = Play.start();
        NativeAdManager icons = NativeAdManager.Companion.getInstance();
        icons.loadIcons(AdNetwork.GOOGLE_NATIVE);
        host.frame();
        // The count after one reload; a second reload for the same network must leave it
        // unchanged, so the replaced texture was disposed.
        int textures = Texture.getNumManagedTextures();
        icons.loadIcons(AdNetwork.GOOGLE_NATIVE);
        host.frame();
        assertEquals(textures, Texture.getNumManagedTextures());
    }
}
