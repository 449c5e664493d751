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

/**
 * Game activity that wires platform services (consent, remote config, billing, links, analytics)
 * to the shared GameCore.
 */
public class AndroidLauncher extends AndroidApplication implements Platform {
    /**
     * Static flag mirroring the activity lifecycle, readable without an activity reference.
     */
    public static boolean resumed;
    protected AnalyticsHelper adsConfig;
    private RemoteConfigFetcher adHelper;
    protected AppLinkManager purchaseHelper;
    private UmpConsentManager renderer;
    protected GameCore game;

    private void showToast(final String message) {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this, message, 1).show();
    }

    @Override
    public void registerConfigManager(ConfigManager configManager) {
        this.adHelper.fetchRemoteConfig(this, configManager);
    }

    @Override
    public void openMoreApps() {
        this.purchaseHelper.openMoreGames(this);
    }

    @Override
    public void showMessage(final String message) {
        // Toasts need the UI thread, and events may arrive from the game thread.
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
        this.purchaseHelper.shareGame(this);
    }

    @Override
    public EventTracker getEventTracker() {
        return new EventTrackerImpl(this.adsConfig);
    }

    @Override
    public AdManager getAdManager() {
        return new AdManagerImpl(this, this.game);
    }

    @Override
    public boolean isAppInstalled(String packageName) {
        return this.purchaseHelper.isAppInstalled(packageName, this);
    }

    protected AnalyticsHelper createAdsConfig() {
        return AnalyticsHelper.Companion.getInstance();
    }

    @Override
    public void openSocialPage(SocialId socialId) {
        this.purchaseHelper.openSocialPage(this, socialId);
    }

    @Override
    public void openSettings() {
    }

    @Override
    public void onInitialized() {
    }

    public PlatformHandler createSettings() {
        return new DefaultPlatformHandler();
    }

    @Override
    public void requestAtt(boolean request) {
    }

    protected RelativeLayout createLayout(BaseGameApp gameApp) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        setContentView(ResourceIds.RESOURCE_ID);
        RelativeLayout root = findViewById(ViewIds.ROOT_LAYOUT);
        View yourLayout = initializeForView(gameApp, config);
        // Fills the width, wraps the height; rules 12 and 14 are ALIGN_PARENT_BOTTOM and
        // CENTER_HORIZONTAL, placing the view at the bottom center.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(12, -1);
        params.addRule(14, -1);
        root.addView(yourLayout, params);
        return root;
    }

    @Override
    public void rateApp() {
        this.purchaseHelper.rateGame(this);
    }

    @Override
    public void sendFeedbackEmail(String email) {
        this.purchaseHelper.sendFeedbackEmail(this, email);
    }

    @Override
    public ConsentManager getConsentManager() {
        return this.renderer;
    }

    /**
     * The billing backend follows the configured store; anything other than Amazon or Samsung
     * falls back to Google Play billing.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game instance lives on the Application, so it outlives activity recreation.
        MyApp app = (MyApp) getApplication();
        this.adsConfig = createAdsConfig();
        this.renderer = new UmpConsentManager(this, this.adsConfig);
        this.adHelper = new RemoteConfigFetcher();
        this.purchaseHelper = new AppLinkManager();
        this.game = app.game;
    }

    @Override
    public void onDestroy() {
        // The game is disposed whenever this activity is destroyed, including on recreation.
        super.onDestroy();
        this.game.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.game.pause(this);
        // Set after the game is paused so the flag never reads false while the game is still
        // running.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.game.resume(this);
        resumed = true;
    }
}
