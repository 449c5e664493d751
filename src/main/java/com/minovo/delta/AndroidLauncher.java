/*
 * Android activity that hosts the libGDX game and implements the Platform interface the shared
 * game code calls into. onCreate builds the analytics helper, consent manager, remote config
 * fetcher and link manager and takes the GameCore from the MyApp application object; the Platform
 * methods delegate to these, so they must not be called before onCreate. Lifecycle callbacks
 * forward pause, resume and dispose to the game and keep the static resumed flag in step. The
 * settings, initialization and ATT request hooks do nothing, and ATT status is reported as
 * NOT_REQUIRED.
 */
package com.minovo.delta;

import app.core.AppConfig;
import app.core.AppLinkManager;
import app.core.BaseGameApp;
import app.core.Platform;
import app.core.RemoteConfigFetcher;
import app.core.ResourceIds;
import app.core.ViewIds;

import app.ads.AdManager;
import app.ads.AdManagerImpl;
import app.ads.GameCore;
import app.ads.PlatformHandler;
import app.ads.DefaultPlatformHandler;

import app.analytics.AnalyticsHelper;
import app.analytics.EventTracker;
import app.analytics.EventTrackerImpl;

import app.att.AttStatus;

import com.badlogic.gdx.pay.PurchaseManager;
import samsungbilling.SamsungPurchaseManager;

import app.consent.ConsentManager;
import app.consent.UmpConsentManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import app.model.AppMarket;
import app.model.SocialId;

import app.remoteconfig.ConfigManager;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.pay.android.amazon.PurchaseManagerAndroidAmazon;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

public class AndroidLauncher extends AndroidApplication implements Platform {
    /**
     * Static, so shared by every instance of this activity; true between onResume and onPause.
     */
    public static boolean resumed;
    protected AnalyticsHelper analyticsHelper;
    private RemoteConfigFetcher remoteConfigFetcher;
    protected AppLinkManager appLinkManager;
    private UmpConsentManager consentManager;
    protected GameCore game;

    private void showToast(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void registerConfigManager(ConfigManager configManager) {
        this.remoteConfigFetcher.fetchRemoteConfig(this, configManager);
    }

    @Override
    public void openMoreApps() {
        this.appLinkManager.openMoreGames(this);
    }

    /**
     * Callable from any thread because the toast is posted to the UI thread, where Android
     * requires it to be created.
     */
    @Override
    public void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                AndroidLauncher.this.showToast(message);
            }
        });
    }

    @Override
    public AttStatus getAttStatus() {
        return AttStatus.NOT_REQUIRED;
    }

    @Override
    public void shareApp() {
        this.appLinkManager.shareGame(this);
    }

    /**
     * Returns a new wrapper on each call, all sharing the single analytics helper.
     */
    @Override
    public EventTracker getEventTracker() {
        return new EventTrackerImpl(this.analyticsHelper);
    }

    /**
     * Builds a new ad manager on each call, bound to this activity and the game taken in onCreate.
     */
    @Override
    public AdManager getAdManager() {
        return new AdManagerImpl(this, this.game);
    }

    @Override
    public boolean isAppInstalled(String packageName) {
        return this.appLinkManager.isAppInstalled(packageName, this);
    }

    /**
     * Overridable factory; onCreate calls it before building the consent manager, which takes the
     * helper.
     */
    protected AnalyticsHelper createAnalyticsHelper() {
        return AnalyticsHelper.Companion.getInstance();
    }

    @Override
    public void openSocialPage(SocialId socialId) {
        this.appLinkManager.openSocialPage(this, socialId);
    }

    @Override
    public void openSettings() {
    }

    @Override
    public void onInitialized() {
    }

    public PlatformHandler createPlatformHandler() {
        return new DefaultPlatformHandler();
    }

    @Override
    public void requestAtt(boolean request) {
    }

    /**
     * Inflates the activity layout, creates the libGDX view with immersive mode on and adds it to
     * the root RelativeLayout; setContentView has to run first or findViewById finds no root.
     */
    protected RelativeLayout createLayout(BaseGameApp gameApp) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        setContentView(ResourceIds.RESOURCE_ID);
        RelativeLayout root = findViewById(ViewIds.ROOT_LAYOUT);
        View gameView = initializeForView(gameApp, config);
        // Fills the width, wraps the height and places the view at the bottom center.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        root.addView(gameView, params);
        return root;
    }

    @Override
    public void rateApp() {
        this.appLinkManager.rateGame(this);
    }

    @Override
    public void sendFeedbackEmail(String email) {
        this.appLinkManager.sendFeedbackEmail(this, email);
    }

    @Override
    public ConsentManager getConsentManager() {
        return this.consentManager;
    }

    /**
     * Chooses the billing backend from the configured store: Amazon, then Samsung, and Google
     * billing for every other market value. Each call creates a new manager.
     */
    @Override
    public PurchaseManager getPurchaseManager() {
        if (AppConfig.getInstance().store == AppMarket.AMAZON) {
            return new PurchaseManagerAndroidAmazon(this, 0);
        }
        if (AppConfig.getInstance().store == AppMarket.SAMSUNG) {
            return new SamsungPurchaseManager(this);
        }
        return new PurchaseManagerGoogleBilling(this);
    }

    /**
     * The analytics helper is created before the consent manager because the latter takes it as an
     * argument.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp app = (MyApp) getApplication();
        this.analyticsHelper = createAnalyticsHelper();
        this.consentManager = new UmpConsentManager(this, this.analyticsHelper);
        this.remoteConfigFetcher = new RemoteConfigFetcher();
        this.appLinkManager = new AppLinkManager();
        this.game = app.game;
    }

    @Override
    public void onDestroy() {
        // The game is disposed only after the activity's own teardown has run.
        super.onDestroy();
        this.game.dispose();
    }

    @Override
    protected void onPause() {
        // The activity is paused first, then the game is told, and only then is the flag cleared.
        super.onPause();
        this.game.pause(this);
        resumed = false;
    }

    @Override
    protected void onResume() {
        // Mirrors onPause: activity first, then the game, then the flag is set.
        super.onResume();
        this.game.resume(this);
        resumed = true;
    }
}
