package app.game;

import ads.AdUnitProvider;

import app.core.AppConfig;

import appinfo.AppMarket;
import appinfo.AppUrlFactory;
import appinfo.DeveloperInfo;
import appinfo.ServerStage;

import appmode.AdMode;
import appmode.RegionStatus;

import engine.Platform;
import engine.Platform.PlatformType;

import java.util.ArrayList;
import java.util.Arrays;

public class DotTrapGame extends AppConfig {
	protected static DotTrapGame instance2 = null;
	public DotTrapGame() {
		store = AppMarket.PLAY_STORE;
		appId = "dottrap";
		eventMode = DeveloperInfo.FEW_ARGS;
		appName = "Dot Trap";
		appVersion = "1.0";
		language = "en";
		countryCode = "US";
		// Joined with an underscore, so "en" and "US" give "en_US".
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
		adHandler.configure(true, true, false, true, true, false);
		testAdsEnabled = true;
		supportedStores = new ArrayList<>(Arrays.asList(AppMarket.PLAY_STORE, AppMarket.AMAZON, AppMarket.APP_STORE));
		removeAdsProductId = "com.examplestudio.dottrap.removeads";
		startAdsEnabled = true;
		deviceId = "https://itunes.apple.com/us/app/dot-trap/id0000000000?ls=1&mt=8";
		legacyMode = false;
		analyticsEnabled = false;
		consentRequired = false;
		offlineMode = false;
		crashReportingEnabled = true;
		remoteConfigEnabled = true;
		tutorialEnabled = false;
	}


	/**
	 * Synchronized so that concurrent first calls create only one instance. The same object is
	 * also stored in the base field instance.
	 */
	public synchronized static DotTrapGame getInstance2() {
		if (instance2 == null) {
			instance2 = new DotTrapGame();
			instance = instance2;
		}
		return instance2;
	}

	@Override
	public AdUnitProvider getSampleAdUnit() {
		// In live mode iOS gets the iOS ids and every other platform gets the Android ids.
		// Non-live modes defer to the base class.
		if (AppUrlFactory.isLive(adMode)) {
			if (platform == PlatformType.iOS) {
				return AdIds.LIVE_AD_IOS;
			} else {
				return AdIds.LIVE_AD_ANDROID;
			}
		}
		return super.getSampleAdUnit();
	}

	@Override
	public void setPlatform(PlatformType platform) {
		super.setPlatform(platform);
		// Runs after the base call and overrides the TEST environment set in the constructor.
		if (this.platform == PlatformType.iOS) {
			environment = ServerStage.PROD;
			debugLogging = false;
		}
		// Checked after the iOS change, so any effect of that change on isProduction is seen here.
		if (!isProduction()) {
			debugFlag = true;
		}
	}

	public String getPlatformKey() {
		if (platform == Platform.PlatformType.Android)
			return StoreKey.ANDROID.key;
		else if (platform == Platform.PlatformType.iOS)
			return StoreKey.IOS.key;
		// Platforms other than Android and iOS get an empty key.
		return "";
	}


}
