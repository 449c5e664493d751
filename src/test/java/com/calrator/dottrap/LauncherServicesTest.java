/*
 * Checks how the launcher works with outside services. Pausing and resuming the activity is
 * mirrored in IronSource's paused state. A consent given through the platform handler reaches
 * IronSource, AppLovin, AdColony and the Unity metadata. The purchase manager returned matches the
 * store set on DotTrapGame.
 */
package com.calrator.dottrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.BaseGameApp;
import app.game.ConsentManager;
import app.game.DotTrapGame;
import app.model.AppMarket;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.badlogic.gdx.pay.android.amazon.PurchaseManagerAndroidAmazon;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.calrator.dottrap.host.GameHost;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.metadata.MetaData;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import samsungbilling.SamsungPurchaseManager;

@RunWith(RobolectricTestRunner.class)
public class LauncherServicesTest {

    @Test
    public void mediationHandlerFollowsPauseAndResumeAndForwardsConsentToEachNetwork() {
        GameHost host = Play.start();
        // The controller drives the activity lifecycle, and after each step the test reads
        // IronSource's static "paused" field by reflection.
        host.controller.pause();
        assertEquals(true, Play.field(IronSource.class, "paused"));
        host.controller.resume();
        assertEquals(false, Play.field(IronSource.class, "paused"));

        ConsentManager handler = (ConsentManager) host.activity.createPlatformHandler();
        // Consent is given as true with 0 as the second argument. AdColony's option is expected as
        // the string "1", and the other networks expect boolean true.
        handler.setConsent(true, 0, host.activity);
        assertEquals(true, Play.field(IronSource.class, "consent"));
        assertEquals(true, Play.field(AppLovinPrivacySettings.class, "hasUserConsent"));
        AdColonyAppOptions options = AdColonyMediationAdapter.getAppOptions();
        assertEquals("1", Play.field(options, "gdprConsentString"));
        // The committed metadata map is read under the "gdpr.consent" key.
        assertEquals(true, ((Map<?, ?>) Play.field(MetaData.class, "COMMITTED")).get("gdpr.consent"));
    }

    @Test
    public void purchaseManagerFollowsTheStore() {
        GameHost host = Play.start();
        DotTrapGame settings = DotTrapGame.getInstance();
        // With the default store, the game's purchase controller already holds a Google Billing
        // manager.
        assertTrue(((BaseGameApp) host.game()).purchaseController.getPurchaseManager() instanceof PurchaseManagerGoogleBilling);
        // store is shared singleton state, so the finally block puts PLAY_STORE back for later
        // tests in the same process.
        try {
            settings.store = AppMarket.AMAZON;
            // getPurchaseManager is called again after each store change, so the manager it
            // returns depends on the current store value.
            assertTrue(host.activity.getPurchaseManager() instanceof PurchaseManagerAndroidAmazon);
            settings.store = AppMarket.SAMSUNG;
            assertTrue(host.activity.getPurchaseManager() instanceof SamsungPurchaseManager);
        } finally {
            settings.store = AppMarket.PLAY_STORE;
        }
    }
}
