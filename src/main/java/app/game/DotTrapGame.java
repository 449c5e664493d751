/*
 * Configures the application for this game. The constructor fills the inherited AppConfig fields
 * with store, identity, ad and feature settings. getInstance creates one shared instance and also
 * installs it as AppConfig.instance. After setPlatform records the platform, getAdUnits picks live
 * ad units from AdIds and getPlatformKey picks store keys from StoreKey. setPlatform also moves
 * iOS builds to the production server stage.
 */
package app.game;

import app.ads.AdHandler;
import app.ads.AdUnitProvider;

import app.core.AppConfig;

import app.model.AppMarket;
import app.model.DeveloperInfo;
import app.model.ServerStage;
import app.model.ThemeStyle;

import app.adconfig.AdMode;
import app.adconfig.RegionStatus;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Application.ApplicationType;

import java.util.ArrayList;
import java.util.Arrays;

public class DotTrapGame extends AppConfig {
	protected static DotTrapGame instance = null;
	public DotTrapGame() {
		store = AppMarket.PLAY_STORE;
		appId = "dottrap";
		developer = DeveloperInfo.FEW_ARGS;
		appName = "Dot Trap";
		appVersion = "1.0";
		language = "en";
		countryCode = "US";
		// Built from the two fields above, so "en" and "US" give "en_US".
		locale = language+"_"+ countryCode;
		buildVersion = "1.0";
		adMode = AdMode.TEST;
		environment = ServerStage.TEST;
		paidVersion = false;
		debugLogging = false;
		adsPaused = false;
		earlyAdsEnabled = false;
		premiumUser = false;
		regionStatus = RegionStatus.UNKNOWN;
		adHandler = AdHandler.create(true, true, false, true, true, false);
		testAdsEnabled = true;
		supportedStores = new ArrayList<>(Arrays.asList(AppMarket.PLAY_STORE, AppMarket.AMAZON, AppMarket.APP_STORE));
		removeAdsProductId = "com.examplestudio.dottrap.removeads";
		startAdsEnabled = true;
		appStoreUrl = "https://itunes.apple.com/us/app/dot-trap/id0000000000?ls=1&mt=8";
		legacyMode = false;
		crossPromoEnabled = false;
		consentRequired = false;
		offlineMode = false;
		crashReportingEnabled = true;
		remoteConfigEnabled = true;
		tutorialEnabled = false;
		theme = ThemeStyle.LIGHT;
	}


	/**
	 * Synchronized so that concurrent first calls create a single instance. Setting
	 * AppConfig.instance makes the same object reachable through the base class.
	 */
	public synchronized static DotTrapGame getInstance() {
		if (instance == null) {
			instance = new DotTrapGame();
			AppConfig.instance = instance;
		}
		return instance;
	}

	@Override
	public AdUnitProvider getAdUnits() {
		// Without live ads the base class decides. With live ads, iOS gets the iOS set and every
		// other platform, desktop included, gets the Android set.
		if (isLiveAds()) {
			if (platform == ApplicationType.iOS) {
				return AdIds.LIVE_AD_IOS;
			} else {
				return AdIds.LIVE_AD_ANDROID;
			}
		}
		return super.getAdUnits();
	}

	@Override
	public void setPlatform(ApplicationType platform) {
		super.setPlatform(platform);
		// Runs after the base call and overrides the TEST stage and logging set in the
		// constructor.
		if (this.platform == ApplicationType.iOS) {
			environment = ServerStage.PROD;
			debugLogging = false;
		}
		// Checked after the iOS override, so the stage change above can affect the result.
		// debugFlag is only set to true here and is never cleared.
		if (!isProduction()) {
			debugFlag = true;
		}
	}

	public String getPlatformKey() {
		if (platform == Application.ApplicationType.Android)
			return StoreKey.ANDROID.key;
		else if (platform == Application.ApplicationType.iOS)
			return StoreKey.IOS.key;
		// Platforms other than Android and iOS get an empty key.
		return "";
	}


}
