/*
 * Holds app-wide settings in one lazily created shared instance, filled with fixed defaults by the
 * protected constructor, and answers ad, store and environment questions from those fields. Ad
 * checks combine the adsPaused flag with the AdHandler: reward types ignore the pause, while every
 * other type is refused once pauseAds has run. Some checks take an AppPreferences so that config
 * flags are combined with stored user state such as age and consent. Each time the constructor
 * runs, it also resets the static regionStatus to UNKNOWN.
 */
package app.core;

import app.adconfig.AdMode;
import app.adconfig.RegionStatus;

import app.ads.AdHandler;
import app.ads.AdPosition;
import app.ads.AdUnitProvider;
import app.ads.SampleAdUnits;
import app.ads.model.AdType;

import app.model.AppMarket;
import app.model.DeveloperInfo;
import app.model.ServerStage;
import app.model.ThemeStyle;

import com.badlogic.gdx.Application;

import java.util.ArrayList;
import java.util.Arrays;

public class AppConfig {
    /**
     * Static, unlike the other settings, and the constructor sets it back to UNKNOWN each time it
     * runs.
     */
    public static RegionStatus regionStatus;
    /**
     * Public and non-final, so code can assign it directly, and getInstance then returns that
     * object instead of making one.
     */
    public static AppConfig instance;
    public String appName;
    public String appId;
    public String appVersion;
    public String locale;
    public String language;
    public String countryCode;
    public String buildVersion;

    public Application.ApplicationType platform;
    /**
     * The static helpers getDeveloperWebsite, getDeveloperName and getPrivacyPolicyUrl all read
     * from this object.
     */
    public DeveloperInfo developer = DeveloperInfo.FEW_ARGS;
    public ServerStage environment;

    /**
     * Set only by pauseAds, and no method in this class clears it; canShowAdType uses it to block
     * non-reward ads.
     */
    protected boolean adsPaused;
    public boolean startAdsEnabled;
    public boolean earlyAdsEnabled;
    public boolean crossPromoEnabled;

    /**
     * The constructor installs a handler built with all six flags false; setAdHandler replaces it,
     * and every ad check goes through it.
     */
    protected AdHandler adHandler;
    public AdPosition adPosition;
    public AdMode adMode;

    public boolean premiumUser;
    public boolean paidVersion;
    public boolean consentRequired;

    public AppMarket store;
    public String removeAdsProductId;

    /**
     * Raw list holding AppMarket values; isStoreSupported checks whether the current store is
     * among them.
     */
    public ArrayList supportedStores;

    /**
     * Assigns every default in one place, including fields declared further down, which Java
     * allows because initialization happens at construction time.
     */
    protected AppConfig() {
        this.store = AppMarket.PLAY_STORE;
        this.appId = "delta";
        this.appName = "Delta";
        this.supportedStores = new ArrayList<>(
                Arrays.asList(AppMarket.PLAY_STORE, AppMarket.AMAZON));
        this.adHandler = AdHandler.create(false, false,false,false,false,false);
        this.minInterstitialSessions = 0;
        this.sessionAdCount = 0;
        this.clickCount = 0;
        this.adsPaused = false;
        this.adPosition = AdPosition.BOTTOM;
        this.environment = ServerStage.TEST;
        this.startAdsEnabled = false;
        this.adsTestMode = false;
        this.removeAdsProductId = "com.example.delta.removeads";

        this.appVersion = "1.0";
        this.debugLogging = false;
        this.language = "en";
        this.countryCode = "US";
        this.locale = "en_US";
        this.premiumUser = false;
        this.buildVersion = "1.0";
        this.hasCheat = false;
        this.adMode = AdMode.TEST;
        regionStatus = RegionStatus.UNKNOWN;
        this.earlyAdsEnabled = false;
        this.consentRequired = false;
        this.legacyMode = false;
        this.offlineMode = false;
        this.tutorialEnabled = false;
        this.remoteConfigEnabled = false;
        this.crossPromoEnabled = false;
        this.crashReportingEnabled = false;
        // Starts empty rather than null, so string use does not throw before a real URL is set.
        this.appStoreUrl = "";
        // Starts at -1; getConfigVersionText shows the number as it is.
        this.configVersion = -1;
    }

    /**
     * With the constructor defaults this gives "Delta - 1.0".
     */
    public static String getTitleAndVersion() {
        return AppConfig.getInstance().appName + " - " + AppConfig.getInstance().appVersion;
    }

    public static String getDeveloperWebsite() {
        return AppConfig.getInstance().developer.getWebsiteUrl();
    }

    public static String getDeveloperName() {
        return AppConfig.getInstance().developer.getLabel();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static String getPrivacyPolicyUrl() {
        return AppConfig.getInstance().developer.policyUrl();
    }

    /**
     * Both reward kinds count, so canShowAdType lets either through while ads are paused.
     */
    private boolean isRewardAd(AdType adType) {
        return adType == AdType.REWARD
                || adType == AdType.REWARD_INTERSTITIAL;
    }

    /**
     * BaseGameApp.showNextScreen uses this to decide whether the age-gated screen comes first.
     */
    boolean isEarlyAdAllowed(AppPreferences prefs) {
        // Early ads apply only while the stored age is zero.
        return earlyAdsEnabled && prefs.getAge() == 0;
    }

    /**
     * True only while the config asks for consent and the stored preference does not yet hold it;
     * resetConsentRequired turns this off for good.
     */
    boolean isConsentNeeded(AppPreferences prefs) {
        return consentRequired && !prefs.hasConsent();
    }

    /**
     * Sets the local flag first, then forwards the pause to the handler, so canShowAdType refuses
     * non-reward ads even if the handler does not.
     */
    public void pauseAds() {
        adsPaused = true;
        adHandler.pause();
    }

    public void resetConsentRequired() {
        consentRequired = false;
    }

    /**
     * Appends the first character of the environment code to the version; for example, version 3
     * with a code starting with 'P' gives "config version : 3P".
     */
    public String getConfigVersionText() {
        char environmentInitial = this.environment.getCode().charAt(0);
        return "config version : " + configVersion + environmentInitial;
    }

    public void setAdHandler(AdHandler adHandler) {
        this.adHandler = adHandler;
    }

    public void setPlatform(Application.ApplicationType platform) {
        this.platform = platform;
    }

    public boolean adsTestMode;
    public int configVersion;

    /**
     * BaseGameApp.showInterstitial refuses while the stored session count is below this; the
     * default 0 never blocks.
     */
    public int minInterstitialSessions;

    public int sessionAdCount;

    public int clickCount;
    public boolean offlineMode;
    public boolean tutorialEnabled;
    public boolean debugLogging;
    /**
     * Not set by the constructor, so it keeps Java's default of false until assigned.
     */
    public boolean testAdsEnabled;
    public boolean hasCheat;

    public boolean legacyMode;
    public boolean remoteConfigEnabled;
    public boolean crashReportingEnabled;
    public String appStoreUrl;
    /** Collapsible banner. */
    public boolean debugFlag;
    /**
     * Not set by the constructor, so it is null until assigned.
     */
    public ThemeStyle theme;

    /**
     * Only iOS gets the iOS sample units; any other platform, including a platform that was never
     * set (null), gets the Android ones.
     */
    public AdUnitProvider getAdUnits() {
        if (platform == Application.ApplicationType.iOS) {
            return SampleAdUnits.AD_MOB_SAMPLE_IOS;
        } else {
            return SampleAdUnits.AD_MOB_SAMPLE_ANDROID;
        }
    }

    /**
     * In the TEST environment a fixed test product id is returned in place of removeAdsProductId,
     * so the constructor's default applies only outside TEST.
     */
    public String getRemoveAdsProductId() {
        if (isTestEnvironment()) {
            return "android.test.purchased";
        }
        return removeAdsProductId;
    }

    public boolean isTestEnvironment() {
        return environment == ServerStage.TEST;
    }

    /**
     * Reward ads are checked before the pause flag, so pausing never blocks them; for example,
     * after pauseAds a REWARD query still reaches the handler, while an INTERSTITIAL query returns
     * false.
     */
    public boolean canShowAdType(AdType adType) {
        if (isRewardAd(adType)) {
            return adHandler.canShow(adType);
        }

        if (adsPaused) {
            return false;
        }

        return adHandler.canShow(adType);
    }

    /**
     * With the defaults, PLAY_STORE is in the list, so this is true.
     */
    public boolean isStoreSupported() {
        return supportedStores.contains(store);
    }

    /**
     * BaseGameApp.applyConfigOverrides clears consentRequired whenever this is true.
     */
    boolean hasAdOverride() {
        return earlyAdsEnabled || offlineMode;
    }

    public boolean isLiveAds() {
        return adMode == AdMode.LIVE_TEST;
    }

    public boolean isTestAdsEnabled() {
        return testAdsEnabled;
    }

    /**
     * BaseGameApp.applyConfigOverrides turns legacyMode off when this is true.
     */
    public boolean isProduction() {
        return environment == ServerStage.PROD;
    }
}
