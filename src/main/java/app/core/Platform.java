/*
 * Lists what the platform-specific launcher supplies to BaseGameApp: the consent, purchase, ad and
 * analytics managers, which the BaseGameApp constructor fetches once, plus native actions such as
 * rating, sharing, settings, ATT and messages that are forwarded on each call.
 */
package app.core;

import app.ads.AdManager;

import app.analytics.EventTracker;

import app.att.AttStatus;

import app.consent.ConsentManager;

import app.model.SocialId;

import app.remoteconfig.ConfigManager;

import com.badlogic.gdx.pay.PurchaseManager;

public interface Platform {
    ConsentManager getConsentManager();

    PurchaseManager getPurchaseManager();

    AdManager getAdManager();

    void rateApp();

    void onInitialized();

    void openMoreApps();

    void shareApp();

    void openSocialPage(SocialId page);

    void showMessage(final String message);

    boolean isAppInstalled(String packageName);

    void requestAtt(boolean request);

    void openSettings();

    void sendFeedbackEmail(String email);

    AttStatus getAttStatus();

    EventTracker getEventTracker();

    void registerConfigManager(ConfigManager configManager);

}
