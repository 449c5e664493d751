/*
 * Runs startup and service flows from a fresh launch: age gate, consent, remote config, forced
 * update, ATT, the menu ad icon, the in-app store and analytics logging. freshProcess runs before
 * and after each test, and mid-test to mimic a restart. It clears the game and config singletons
 * and resets the consent and billing test switches. start can write a saved config into the app's
 * files directory before launching, then advances one second. Results are read from Robolectric's
 * log, the started intents and the toasts.
 */
package com.calrator.dottrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;

import app.ads.BannerSize;
import app.ads.model.AdType;
import app.att.AttStatus;
import app.core.AppConfig;
import app.game.DotTrapGame;
import app.game.MainGame;
import app.model.DeveloperInfo;
import app.nativeads.AdNetwork;
import app.nativeads.NativeAdIcon;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.calrator.dottrap.host.GameHost;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import store.iap.ItemView;
import store.iap.StoreDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The framework services, driven from the launcher; the links are in AppLinksTest, quit and the sound setting in ScreensTest. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkJobsTest {
    /**
     * Tests append the expected tagForUnderAgeOfConsent value: 1 after entering age 10, 0 in the
     * other launches.
     */
    private static final String ADS_STARTED = "initialize, tagForUnderAgeOfConsent=";

    @Before
    @After
    public void freshProcess() throws Exception {
        // The singleton is cleared through reflection, so each launch starts without the previous
        // test's instance or the flags set on it.
        Field config = DotTrapGame.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
        AppConfig.instance = null;
        // Without this reset, a consent status set by one test would carry into the next.
        ump().setConsentStatus(ConsentInformation.ConsentStatus.UNKNOWN);
        ConsentInformation.testUpdateError = null;
        PurchaseManagerGoogleBilling.testPurchasesSucceed = false;
    }

    private static ConsentInformation ump() {
        return UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication());
    }

    private static GameHost start(String savedConfig) throws IOException {
        if (savedConfig != null) {
            // Writes the file that Gdx.files.local resolves to, so a launch starts with this saved
            // config.
            try (FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "config_android.json"))) {
                out.write(savedConfig);
            }
        }
        GameHost host = GameHost.start();
        // One second of game time lets the startup chain reach its first screen.
        host.advance(1f);
        return host;
    }

    private static MainGame toMenu(GameHost host) {
        MainGame game = (MainGame) host.game();
        // GOT IT appears only on the first run, so it is tapped only when present.
        if (host.texts().contains("GOT IT")) {
            tap(host, "GOT IT");
        }
        host.tap(game.gameScreen.settingsImage);
        host.advance(1f);
        return game;
    }

    private static void tap(GameHost host, String text) {
        host.tap(text);
        host.advance(0.5f);
    }

    private static List<String> logs(String tag) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(tag)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    private static boolean logged(String text) {
        return String.join("\n", logs("Analytics")).contains(text);
    }

    private static String started(GameHost host) {
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        // Gives null when nothing was started, otherwise the action and data joined by a space.
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    private static NativeAdIcon icon(Group group) {
        for (Actor actor : group.getChildren()) {
            NativeAdIcon found = actor instanceof NativeAdIcon ? (NativeAdIcon) actor
                    : actor instanceof Group ? icon((Group) actor) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Color itemTint(StoreDialog store) {
        // itemViews is read through Play.field; the first item's background tint alpha reflects
        // whether it was bought and whether the store is ready.
        ItemView item = ((List<ItemView>) Play.field(store, "itemViews")).get(0);
        return ((NinePatchDrawable) item.getBackground()).getPatch().getColor();
    }

    @Test
    public void startupChainAgeGateConsentFormUpdateThenGameWithAdsStartedForTheAge() throws IOException {
        ump().setConsentStatus(ConsentInformation.ConsentStatus.REQUIRED);
        DotTrapGame.getInstance().crashReportingEnabled = false; // no fetch: the stand-in would replace the saved config
        GameHost host = start("{\"globalProperty\":{\"earlyAdsEnabled\":true,\"testAdsEnabled\":true,\"startAdsEnabled\":true},"
                + "\"forceUpdate\":{\"enabled\":true,\"message\":\"Get 2.0\"}}");
        assertTrue(host.describe(), host.texts().containsAll(List.of("How old are you?", "-", "+", "OK")));
        // Ten taps on "+" set the age checked at the end to 10.
        for (int i = 0; i < 10; i++) {
            host.tap("+");
        }
        tap(host, "OK");
        assertTrue(logged("event CONSENT_SUBMITTED"));
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, ump().getConsentStatus());
        assertTrue(host.describe(), host.texts().containsAll(List.of("UPDATE TIME", "Get 2.0", "UPDATE", "NOT NOW")));
        // NOT NOW is offered because the saved config does not set isForceUpdate.
        tap(host, "NOT NOW");
        host.advance(0.5f);
        assertTrue(host.describe(), host.texts().contains("GOT IT"));
        assertEquals(10, ((MainGame) host.game()).settings.getAge());
        // Ads start once, tagged as under the age of consent.
        assertEquals(List.of(ADS_STARTED + "1"), logs("MobileAds"));
    }

    @Test
    public void consentNotRequiredStartsAdsForAnAdultWithoutAForm() throws IOException {
        start(null);
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, ump().getConsentStatus());
        assertFalse(logged("CONSENT_SUBMITTED"));
        assertEquals(List.of(ADS_STARTED + "0"), logs("MobileAds"));
    }

    @Test
    public void consentRequiredShowsTheFormThenStartsAds() throws IOException {
        ump().setConsentStatus(ConsentInformation.ConsentStatus.REQUIRED);
        start(null);
        // The exact payload of the event is part of the check.
        assertTrue(logged("event CONSENT_SUBMITTED {current_consent=3}"));
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, ump().getConsentStatus());
        assertEquals(List.of(ADS_STARTED + "0"), logs("MobileAds"));
    }

    @Test
    public void consentFailureIsLoggedAndAdsStartAnyway() throws IOException {
        // Makes the consent info update fail with this error.
        ConsentInformation.testUpdateError = new FormError(2, "offline");
        start(null);
        assertTrue(logged("CONSENT_INFO_FAIL_TO_UPDATE"));
        assertEquals(List.of(ADS_STARTED + "0"), logs("MobileAds"));
    }

    @Test
    public void consentMenuButtonOpensThePrivacyOptionsFormThenStartsANewGame() throws Exception {
        DotTrapGame.getInstance().offlineMode = true;
        ump().setConsentStatus(ConsentInformation.ConsentStatus.REQUIRED);
        GameHost host = start(null);
        MainGame game = toMenu(host);
        tap(host, "CONSENT");
        // After the privacy options form, CONSENT lands on the game screen with a new game at zero
        // steps.
        assertTrue(host.describe(), game.getScreen() == game.gameScreen && host.texts().contains("STEPS : 0"));
    }

    @Test
    public void privacyPolicyReviewOpensThePolicyAndContinueStoresConsent() throws IOException {
        GameHost host = start("{\"globalProperty\":{\"consentRequired\":true,\"testAdsEnabled\":true,\"startAdsEnabled\":true}}");
        assertTrue(host.describe(), host.texts().containsAll(List.of("Welcome, Please Read!", "REVIEW", "CONTINUE")));
        tap(host, "REVIEW");
        assertEquals(Intent.ACTION_VIEW + " " + DeveloperInfo.FEW_ARGS.policyUrl(), started(host));
        assertTrue(logged("PRIVACY_POLICY_REVIEWED"));
        tap(host, "CONTINUE");
        host.advance(0.5f);
        assertTrue(((MainGame) host.game()).settings.hasConsent());
        assertTrue(host.describe(), host.texts().contains("GOT IT"));
    }

    @Test
    public void remoteFetchSavesAndAppliesTheRemoteConfigThenRequestsConsent() throws IOException {
        start("{\"globalProperty\":{\"configVersion\":7,\"testAdsEnabled\":false,\"startAdsEnabled\":true}}");
        // After launch, configVersion is 1 rather than the saved 7, and the local file equals the
        // bundled one.
        assertEquals(1, AppConfig.getInstance().configVersion);
        assertEquals(Gdx.files.internal("config_android.json").readString(), Gdx.files.local("config_android.json").readString());
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, ump().getConsentStatus());
        assertEquals(List.of(ADS_STARTED + "0"), logs("MobileAds"));
    }

    @Test
    public void forcedUpdateOpensTheStorePageStaysUpAndCannotBePostponed() throws IOException {
        GameHost host = start("{\"forceUpdate\":{\"enabled\":true,\"isForceUpdate\":true}}");
        assertTrue(host.describe(), host.texts().contains("UPDATE TIME"));
        // A forced update offers no way to postpone.
        assertFalse(host.texts().contains("NOT NOW"));
        tap(host, "UPDATE");
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=com.calrator.dottrap", started(host));
        assertTrue(logged("UPDATE_NOW_CLICKED"));
        // The update dialog is still up after UPDATE.
        assertTrue(host.describe(), host.texts().contains("UPDATE TIME"));
    }

    @Test
    public void attIsNotRequiredOnAndroidAndTheManagerDrivesTheOtherStatuses() throws IOException {
        GameHost host = start(null);
        MainGame game = toMenu(host);
        // Neither ATT prompt appears in the menu at first on Android.
        assertFalse(host.texts().contains("PERSONALIZE ADS") || host.texts().contains("CONTINUE"));
        // With DENIED forced, PERSONALIZE ADS appears once the menu is reopened.
        game.attManager.setAttStatus(AttStatus.DENIED);
        tap(host, "BACK");
        toMenu(host);
        tap(host, "PERSONALIZE ADS");
        assertTrue(host.describe(), host.texts().containsAll(List.of("iOS SETTINGS", "NOT NOW")));
        tap(host, "NOT NOW");
        assertFalse(host.texts().contains("iOS SETTINGS"));
        game.attManager.setAttStatus(AttStatus.NOT_DETERMINED);
        // NOT_DETERMINED alone leaves shouldRequestAtt false; it turns true only after CONTINUE on
        // the pre-ATT dialog.
        assertFalse(game.shouldRequestAtt());
        game.attManager.getPreAttDialog().show(game.getStage());
        host.advance(0.5f);
        tap(host, "CONTINUE");
        assertFalse(host.texts().contains("CONTINUE"));
        assertTrue(game.shouldRequestAtt());
    }

    @Test
    public void menuIconShowsThePromoThenTheSavedNativeAdAndResetsAfterEachClick() throws IOException {
        // A fixed seed keeps the random choices in this flow repeatable from run to run.
        MathUtils.random.setSeed(6);
        GameHost host = start(null);
        MainGame game = toMenu(host);
        NativeAdIcon icon = icon(host.stage().getRoot());
        game.resume();
        host.frame();
        assertTrue(icon.isVisible() && icon.getIconType() == AdNetwork.IN_HOUSE);
        host.tap(icon);
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/developer?id=Example+Studio", started(host));
        // Tapping the in-house promo opens the developer page and leaves a saved native icon file;
        // the next frame shows the GOOGLE_NATIVE type.
        assertTrue(Gdx.files.local("nativeAdsFolder/nativeAdIcon.png").exists());
        host.frame();
        assertTrue(icon.isVisible() && icon.getIconType() == AdNetwork.GOOGLE_NATIVE);
        host.tap(icon);
        host.advance(0.5f);
        assertTrue(game.isNativeAdShowing(BannerSize.MEDIUM));
        // Tapping the native icon opens the medium native ad, hides the icon and removes the saved
        // file.
        assertFalse(icon.isVisible() || Gdx.files.local("nativeAdsFolder/nativeAdIcon.png").exists());
    }

    @Test
    public void storeBuysRemoveAdsWhichStaysRemovedAfterARestartAndToastsCancelAndRestore() throws Exception {
        GameHost host = start(null);
        MainGame game = toMenu(host);
        tap(host, "STORE");
        assertTrue(host.describe(), host.texts().containsAll(List.of("PURCHASE STORE", "REMOVE ADS", "BUY", "RESTORE", "CANCEL")));
        assertFalse(host.texts().contains("150"));
        tap(host, "BUY");
        // Purchases fail while testPurchasesSucceed is false, which toasts a cancellation.
        assertEquals("Purchase cancelled.", ShadowToast.getTextOfLatestToast());
        PurchaseManagerGoogleBilling.testPurchasesSucceed = true;
        tap(host, "BUY");
        assertEquals("Purchased Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.describe(), host.texts().contains("BOUGHT"));
        StoreDialog store = (StoreDialog) Play.field(game.purchaseController, "storeDialog");
        // A bought item's tint alpha is 0.4, and 0.2 once the store is not ready; the shared GRAY
        // constant keeps alpha 1, so tinting did not change it.
        assertEquals(0.4f, itemTint(store).a, 0f);
        assertEquals(1f, Color.GRAY.a, 0f);
        store.setReady(false);
        assertEquals(0.2f, itemTint(store).a, 0f);
        assertFalse(AppConfig.getInstance().canShowAdType(AdType.BANNER));
        tap(host, "RESTORE");
        assertEquals("Restored successfully.", ShadowToast.getTextOfLatestToast());
        tap(host, "CANCEL");
        assertFalse(host.texts().contains("PURCHASE STORE"));

        // Mimics a restart: singletons are cleared while files and preferences stay, so the
        // purchase must survive.
        freshProcess();
        host = start(null);
        assertTrue(((MainGame) host.game()).preferences.isAdsDisabled());
        assertFalse(AppConfig.getInstance().canShowAdType(AdType.BANNER));
        assertTrue(logged("user property isAdEnabled=true"));
    }

    @Test
    public void sessionCountInstallIdUserPropertiesEventsAndExceptionsGoToThePlatformLog() throws Exception {
        start(null);
        // Two launches, so sessionCount is logged as 0 and then 1, and the same user id is logged
        // once per launch.
        freshProcess();
        GameHost host = start(null);
        String id = ((MainGame) host.game()).preferences.getUserId();
        assertTrue(logged("user property sessionCount=0") && logged("user property sessionCount=1"));
        assertEquals(2, logs("Analytics").stream().filter(("user id " + id)::equals).count());
        assertTrue(logged("event GAME_LAUNCHED {Downloaded_From=PLAY_STORE") && logged("user property productVer=1.0.13"));
        assertTrue(logged("event screen_view {screen_name=initScreen_completed}"));
        RuntimeException failure = new RuntimeException("boom");
        ((MainGame) host.game()).logException(failure);
        // The last log entry is logException's output, written at ERROR level with the throwable
        // attached.
        ShadowLog.LogItem last = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals(Log.ERROR, last.type);
        assertEquals(failure, last.throwable);
    }
}
