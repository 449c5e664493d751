/*
 * Base libGDX Game that wires the platform services (ads, consent, purchases, analytics, ATT,
 * remote config) and drives startup. create runs prepareSession and registerProducts, builds the
 * preferences and session state, then the skin, privacy form, sound player and ATT dialogs,
 * requests consent info and calls showNextScreen. showNextScreen passes itself as the callback to
 * each screen or form it opens, so each dismissal re-runs the decision until the startup screen is
 * reached. The consent listener callbacks end in onConsentResolved, which initializes the ads SDK.
 * preferences stays null until create builds it, so any method that reads it must run after that.
 */
package app.core;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import app.ads.model.AdType;
import app.ads.BannerSize;

import app.ads.AdManager;

import app.analytics.EventTracker;

import app.att.AttManager;
import app.att.PreAttDialog;
import app.att.SettingsAttDialog;
import app.att.AttStatus;

import store.iap.InAppItem;
import store.iap.PurchaseController;

import app.consent.ConsentFormListener;
import app.consent.ConsentFormStatus;
import app.consent.ConsentManager;
import app.consent.ConsentStatus;
import app.consent.ConsentStatusListener;
import app.consent.ConsentUpdateStatus;

import app.crash.CrashReporter;

import app.logging.Logger;

import app.analytics.AnalyticsEvent;
import app.model.SocialId;

import app.nativeads.AdNetwork;
import app.nativeads.NativeAdManager;

import app.privacy.Language;
import app.privacy.PrivacyForm;

import app.prompts.UpdateRequiredDialog;

import app.remoteconfig.ConfigManager;
import app.remoteconfig.ConfigUpdateCallback;
import app.remoteconfig.RemoteConfig;

import app.screens.ConsentScreen;
import app.screens.StartupScreen;

import app.state.LoadState;
import audio.FileNameSource;
import app.types.DialogType;

import app.update.UpdateChecker;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseGameApp extends Game implements ConfigUpdateCallback, ConsentFormListener, ConsentStatusListener {
    /** Virtual screen size of every Stage the app makes. */
    public static final float VIRTUAL_WIDTH = 720f;
    public static final float VIRTUAL_HEIGHT = 1280f;

    //===== PLATFORM APIs =====//
    protected final Platform platform;
    /**
     * Shared instance; the constructor initializes it with this app, and resume and
     * setNativeAdVisible reload its icons.
     */
    public final NativeAdManager nativeAds;
    //=========================

    public SkinAssets skinAssets;
    /**
     * Null until create calls createPreferences.
     */
    public AppPreferences preferences;
    public final PurchaseController purchaseController;
    public final AttManager attManager;
    public final AdManager adManager;
    public final Logger logger;
    public final ConsentManager consentManager;
    public final EventTracker eventTracker;
    public final ConfigManager configManager;
    /**
     * Built in create by createUpdateChecker; finishLoading initializes it, and the sound methods
     * play through it.
     */
    protected UpdateChecker soundManager;
    protected PrivacyForm privacyForm;
    protected StartupScreen startupScreen;
    private CrashReporter crashReporter;
    private final ArrayList<Runnable> pendingActions = new ArrayList<>();
    protected Stage stage;
    public InputMultiplexer inputMultiplexer;

    /**
     * Every manager is fetched from the platform once here and kept in final fields.
     */
    public BaseGameApp(Platform platform) {
        this.platform = platform;
        // configManager must exist before addConfigListener, which registers on it.
        configManager = new ConfigManager(this);
        this.addConfigListener(this);
        this.nativeAds = NativeAdManager.Companion.getInstance();
        this.purchaseController = new PurchaseController(platform.getPurchaseManager());
        this.logger = new Logger();
        this.attManager = new AttManager();
        this.adManager = platform.getAdManager();
        this.consentManager = platform.getConsentManager();
        // Consent callbacks can arrive at any time after this, even before create() has run.
        this.consentManager.addConsentFormListener(this);
        this.consentManager.addConsentStatusListener(this);
        this.eventTracker = platform.getEventTracker();
        if (AppConfig.getInstance().debugLogging) {
            // Created only with debugLogging on; pause calls it under the same flag.
            this.crashReporter = new CrashReporter(this);
        }
        this.nativeAds.init(this);
    }

    public abstract SkinAssets createSkinAssets();

    public abstract Color getBackgroundColor();

    /**
     * Makes the shared Stage (720 x 1280 virtual size, extended to the screen's aspect) and the
     * InputMultiplexer that feeds it, and installs the multiplexer as the input processor.
     */
    public void createStage() {
        stage = new Stage(new ExtendViewport(VIRTUAL_WIDTH, VIRTUAL_HEIGHT));
        inputMultiplexer = new InputMultiplexer(stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    public Stage getStage() {
        return stage;
    }

    public abstract void initServices();

    public abstract void initUi();

    public abstract AppPreferences createPreferences();

    /**
     * For example, with early ads on and a stored age of 12 the manager gets 12; with early ads
     * off it gets 18 whatever is stored.
     */
    private void initializeAds() {
        // Without early ads, the age is taken as 18 rather than read from preferences.
        int age = AppConfig.getInstance().earlyAdsEnabled ? preferences.getAge() : 18;
        adManager.initialize(age);
    }

    /**
     * createStage runs before initUi, so the stage and multiplexer exist when the subclass builds
     * its UI; the platform is told only after the ads SDK step.
     */
    public final void initScreen() {
        initServices();
        createStage();
        logScreenView("initScreen_started");
        initUi();
        logScreenView("initScreen_completed");
        initAdsSdk();
        platform.onInitialized();
    }

    public final void finishLoading() {
        // This needs the asset manager to have finished loading, and it needs privacyForm and
        // soundManager to exist already.
        skinAssets.loadSkin();
        if (AppConfig.getInstance().tutorialEnabled) {
            // The privacy form's assets are loaded only when tutorialEnabled is set.
            privacyForm.load();
        }
        soundManager.init();
    }

    /**
     * create calls this before preferences exist, so it reads only AppConfig and platform state;
     * the overrides run after any remote config load.
     */
    public void prepareSession() {
        logAppInfo();
        attManager.setAttStatus(getAttStatus());
        if (AppConfig.getInstance().remoteConfigEnabled) {
            configManager.load();
        }
        applyConfigOverrides();
    }

    public void onConsentResolved() {
        // In online mode the consent result does not matter. Offline, it shows the form if one can
        // be shown, otherwise initializes the ads once they may be requested.
        if (!AppConfig.getInstance().offlineMode) {
            initializeAds();
        } else {
            if (consentManager.canShowForm()) {
                showConsentForm(this::showNextScreen, false);
            }else if (consentManager.canRequestAds()) {
                initializeAds();
            }
        }
    }

    /**
     * The sessionCount property is logged before the increment, so it holds the count from before
     * this session; for example, a stored 3 is logged as "3" and becomes 4.
     */
    public void initSession() {
        logUserId();
        setUserProperty("isAdEnabled", String.valueOf(preferences.isAdsDisabled()));
        setUserProperty("sessionCount", String.valueOf(preferences.getSessionCount()));
        preferences.incrementSessionCount();

        //===== ADS SETUP =====
        if (preferences.isAdsDisabled() == true) {
            AppConfig.getInstance().pauseAds();
            // Only the first purchase item is marked owned, and only if the list is not empty.
            if (!purchaseController.getItems().isEmpty()) {
                ((InAppItem) purchaseController.getItems().get(0)).setOwned(true);
            }
        }
        if (AppConfig.getInstance().debugLogging) {
        }
    }

    public final void initAdsSdk() {
        //===== ADS SETUP =====
        if (AppConfig.getInstance().startAdsEnabled) {
            // The purchase controller is installed only when startAdsEnabled is set;
            // isStoreAvailable checks the same flag.
            purchaseController.install(this);
        }
    }

    //==========================================
    //    PAUSE AND RESUME APPLICATION
    //==========================================

    @Override
    public void pause() {
        super.pause();
        if (AppConfig.getInstance().debugLogging) {
            // Sends the current shared tag to the crash reporter.
            crashReporter.report(Tags.tag);
        }
    }

    @Override
    public void resume() {
        super.resume();
        // In-house icons are reloaded each time the app comes back to the foreground.
        nativeAds.loadIcons(AdNetwork.IN_HOUSE);
    }

    //==========================================
    //   INTERSTITIAL ADS
    //==========================================

    public boolean shouldSkipInterstitial() {
        return false;
    }

    /**
     * Checks run cheapest first: ads removed, subclass skip, minimum sessions. It returns true
     * only when a ready ad was shown. Otherwise it requests one for a later call and returns
     * false; for example, with a minimum of 3 and 2 sessions it returns false without loading
     * anything.
     */
    public boolean showInterstitial() {
        if (preferences.isAdsDisabled()) {
            return false;
        }

        if (shouldSkipInterstitial()) {
            return false;
        }

        if (preferences.getSessionCount() < AppConfig.getInstance().minInterstitialSessions) {
            return false;
        }

        // Holds readiness, which becomes the return value once the ad is shown.
        boolean adShown = adManager.isInterstitialReady();
        if (adShown) {
            adManager.showInterstitial();
            return adShown;
        }

        loadAd(AdType.INTERSTITIAL);
        return adShown;
    }

    public boolean shouldRequestAtt() {
        // True only when the preference asks for the ATT popup and the user has not decided yet.
        return preferences.isAttPopupRequested() && attManager.isNotDetermined();
    }

    public boolean isPrivacyOptionsRequired() {
        // Privacy options are offered only in offline mode.
        return AppConfig.getInstance().offlineMode && consentManager.isPrivacyOptionsRequired();
    }

    public void showPrivacyOptionsForm(Runnable onConsentFormDismissed) {
        consentManager.showPrivacyOptionsForm(onConsentFormDismissed);
    }

    public void showConsentForm(Runnable callback, Boolean isPrivacyOptions) {
        consentManager.showConsentForm(this, callback, isPrivacyOptions);
    }


    public boolean isStoreAvailable() {
        // All three must hold: the purchase controller is ready, start ads are enabled, and the
        // configured store is in the supported list.
        return purchaseController.isReady()
                && AppConfig.getInstance().startAdsEnabled
                && AppConfig.getInstance().isStoreSupported();
    }


    /**
     * Needs skinAssets; create calls this after createSkinAssets.
     */
    public void initAtt() {
        attManager
                .initDialogs(new PreAttDialog(this, skinAssets.defaultSkin),
                        new SettingsAttDialog(this, skinAssets.defaultSkin));
    }

    /**
     * Needs skinAssets and preferences, which create builds beforehand.
     */
    public PrivacyForm createPrivacyForm() {
        PrivacyForm privacyForm = new PrivacyForm(skinAssets.assetManager);
        privacyForm.setLanguage(Language.ENGLISH);
        privacyForm.setConsentStatuses(getConsentStatuses());
        privacyForm.setLanguageIndex(preferences.getLanguageIndex());
        return privacyForm;
    }

    /**
     * Runs during startup and again on each remote config update, so values from the remote config
     * cannot undo these two overrides.
     */
    protected void applyConfigOverrides() {
        AppConfig config = AppConfig.getInstance();
        if (config.hasAdOverride()) {
            config.resetConsentRequired();
        }
        if (config.isProduction()) {
            config.legacyMode = false;
        }
    }

    /**
     * The product id comes from AppConfig.getRemoveAdsProductId, so in TEST the fixed test id is
     * registered.
     */
    protected void registerProducts() {
        if (AppConfig.getInstance().legacyMode) {
            // This must run after applyConfigOverrides so that legacyMode is final; create() calls
            // prepareSession first for that reason.
            purchaseController.addOwnedItems(AppConfig.getInstance().getRemoveAdsProductId());
        } else {
            purchaseController.addRemoveAdsItems(AppConfig.getInstance().getRemoveAdsProductId());
        }
    }

    public UpdateChecker createUpdateChecker() {
        return new UpdateChecker(skinAssets.assetManager);
    }

    public void registerConfigManager(ConfigManager listener) {
        platform.registerConfigManager(listener);
    }

    public void exitApp() {
        Gdx.app.exit();
    }

    public AttStatus getAttStatus() {
        return platform.getAttStatus();
    }

    public ConsentStatus[] getConsentStatuses() {
        // Empty by default; subclasses can override it to give the privacy form statuses.
        return new ConsentStatus[0];
    }

    //==========================================
    //    BILLING
    //==========================================

    public boolean isAppInstalled(String packageName) {
        return platform.isAppInstalled(packageName);
    }

    public void rateApp() {
        platform.rateApp();
    }

    public void openMoreApps() {
        platform.openMoreApps();
    }

    public void showMessage(String message) {
        platform.showMessage(message);
    }

    public void openSocialPage(SocialId requestedPage) {
        platform.openSocialPage(requestedPage);
    }

    /**
     * Called when a screen is left: the native ad view shown for that screen's result is taken down.
     */
    public void releaseResources() {
        // Only the SMALL native view is hidden here.
        adManager.setNativeAdVisible(false, BannerSize.SMALL);
    }

    public void setBannerVisible(boolean visible) {
        // Ignored once ads are removed, so nothing can bring a banner back after a purchase.
        if(preferences.isAdsDisabled() == true) return;
        adManager.setBannerVisible(visible);
    }

    public void onAdsRemoved() {
        // The persisted flag is set first, so any later banner or native-ad request is ignored
        // before the current views are hidden and ads are paused.
        preferences.setAdsDisabled(true);
        adManager.setBannerVisible(false);
        nativeAds.hideAll();
        AppConfig.getInstance().pauseAds();
    }

    public boolean isNativeAdShowing(BannerSize size) {
        return adManager.isNativeAdShowing(size);
    }

    public void shareApp() {
        platform.shareApp();
    }

    public void sendFeedbackEmail(String email) {
        platform.sendFeedbackEmail(email);
    }

    public void requestAtt(boolean request) {
        platform.requestAtt(request);
    }

    public void logScreenView(String screenName) {
        eventTracker.logScreenView(screenName);
    }

    public void logUserId() {
        eventTracker.setUserId(preferences.getUserId());
    }

    public void setUserProperty(String key, String value) {
        eventTracker.setUserProperty(key, value);
    }

    public void logAppInfo() {
        // Reads only AppConfig, so it works before preferences exist; prepareSession calls it for
        // that reason.
        AppConfig config = AppConfig.getInstance();
        setUserProperty("productVer", config.appVersion);
        setUserProperty("locale", config.locale);
        setUserProperty("countryCode", config.countryCode);
        setUserProperty("language", config.language);
        setUserProperty("hasCheat", String.valueOf(config.hasCheat));
        setUserProperty("storeId", config.store.toString());
        setUserProperty("buildVariant", config.adMode.getCode());
    }

    public void logProperties(Map map) {
        eventTracker.logProperties(map);
    }

    public void logParameters(Map map) {
        eventTracker.logParameters(map);
    }

    public void logAnalyticsEvent(AnalyticsEvent event, String[] values) {
        eventTracker.logAnalyticsEvent(event, values);
    }
    public void logEvent(String event, String[] values) {
        eventTracker.logEvent(event, values);
    }

    public void loadAd(AdType adType) {
        adManager.loadAd(adType);
    }

    public void playSound(FileNameSource sound) {
        // Plays nothing while the sound setting is off.
        if (!preferences.isSoundOn()) {
            return;
        }
        soundManager.play(sound);
    }

    /**
     * force plays the sound even when the sound setting is off.
     */
    public void playSound(FileNameSource sound, boolean force) {
        if (!preferences.isSoundOn()) {
            if (!force) {
                return;
            }
        }

        // With force set, it plays even when the sound setting is off.
        soundManager.play(sound);
    }

    public void queueSound(FileNameSource sound) {
        // Queued sounds obey the sound setting with no force option.
        if (!preferences.isSoundOn()) {
            return;
        }

        soundManager.queue(sound);
    }

    public void openSettings() {
        platform.openSettings();
    }

    public void addConfigListener(ConfigUpdateCallback changeListener) {
        configManager.addCallback(changeListener);
    }

    @Override
    public void onConfigUpdated(RemoteConfig rc, ConfigManager.ConfigSource source) {
        // Only a remote config source repeats the consent request; other sources leave it as it is.
        if (source == ConfigManager.ConfigSource.REMOTE) {
            // The remote values replace the startup overrides, so those apply again.
            applyConfigOverrides();
            consentManager.requestUpdate(false);
        }
    }

    @Override
    public void onConsentFormStatusChanged(ConsentFormStatus status) {
        // Status changes are ignored until the consent manager's load state is COMPLETED. LOADED
        // shows the form, a failed or unavailable form moves on without it, and AVAILABLE moves on
        // only if ads may be requested.
        if (consentManager.getLoadState() == LoadState.COMPLETED) {
            if (status == ConsentFormStatus.LOADED) {
                if (consentManager.canShowForm()) {
                    showConsentForm(this::showNextScreen, false);
                }
            } else if (status == ConsentFormStatus.LOADING_FAILED
                          || status == ConsentFormStatus.UNAVAILABLE) {
                onConsentResolved();
            } else if (status == ConsentFormStatus.AVAILABLE) {
                // Not required, or obtained earlier (then the form already ran): ads may start.
                if (consentManager.canRequestAds()) {
                    onConsentResolved();
                }
            }
        }
    }

    @Override
    public void onConsentUpdateStatusChanged(ConsentUpdateStatus consentUpdateStatus) {
        // Only a failed update is handled here, by continuing without the form; other update
        // results are ignored.
        if (consentManager.getLoadState() == LoadState.COMPLETED) {
            if (consentUpdateStatus == ConsentUpdateStatus.UPDATE_FAILED) {
                onConsentResolved();
            }
        }
    }

    public void showFormIfLoaded(Runnable onConsentFormDismissed, Runnable formOpenCallback) {
        consentManager.showFormIfLoaded(onConsentFormDismissed, formOpenCallback);
    }

    public void setNativeAdVisible(boolean visible, BannerSize size) {
        // Ignored once ads are removed; showing a native view also reloads the Google native
        // icons.
        if (preferences.isAdsDisabled() == true) return;
        adManager.setNativeAdVisible(visible, size);
        if (visible) {
            nativeAds.loadIcons(AdNetwork.GOOGLE_NATIVE);
        }
    }

    /**
     * Each branch except the last opens a screen or form that calls this method again when
     * dismissed, so the checks run again in order. For example, after the consent form is
     * dismissed and canShowForm turns false, the next call reaches the consent-screen or
     * force-update check.
     */
    public void showNextScreen() {
        if (AppConfig.getInstance().isEarlyAdAllowed(preferences)) {
            setScreen(new UpdateRequiredDialog(this, this::showNextScreen));
        } else if (consentManager.canShowForm()) {
            showConsentForm(this::showNextScreen, false);
        } else {
            if (AppConfig.getInstance().isConsentNeeded(preferences)) {
                setScreen(new ConsentScreen(this,
                        DialogType.GENERIC_CONSENT,
                        this::showNextScreen));
            }  else if (AppConfig.getInstance().remoteConfigEnabled && configManager.isForceUpdateEnabled()) {
                setScreen(new ConsentScreen(this,
                        DialogType.FORCE_UPDATE,
                        this::showNextScreen));
            } else {
                setScreen(startupScreen);
                // The startup screen is set before the load state becomes STARTED.
                consentManager.setLoadState(LoadState.STARTED);
            }
        }
    }

    public void logException(Throwable exception) {
        eventTracker.logException(exception);
    }

    @Override
    public void create() {
        // prepareSession and registerProducts run before preferences exist, and registerProducts
        // relies on the legacyMode value that the overrides have just settled.
        prepareSession();
        registerProducts();
        // Preferences must exist before initSession, createPrivacyForm and showNextScreen, which
        // all read them.
        preferences = createPreferences();
        initSession();

        skinAssets = createSkinAssets();
        privacyForm = createPrivacyForm();
        soundManager = createUpdateChecker();

        initAtt();

        startupScreen = new StartupScreen(this, false);
        startupScreen.setTextColor(skinAssets.textColor);
        // Requests the consent information before the first screen decision.
        consentManager.requestUpdate(false);

        showNextScreen();

        // Catching BACK keeps the system from handling the back key, so screens can react to it.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    @Override
    public void render() {
        // Clears with the game's background colour; the current screen then acts and draws its own
        // stage.
        ScreenUtils.clear(getBackgroundColor());
        super.render();
    }

    @Override
    public void resize(int width, int height) {
        // The stage is null until initScreen runs createStage, so resizes before that only reach
        // the screen.
        if (stage != null) {
            stage.getViewport().update(width, height, true);
        }
        super.resize(width, height);
    }

    @Override
    public void dispose() {
        super.dispose();
        if (stage != null) {
            stage.dispose();
        }
        // Throws if dispose runs before create() has created skinAssets.
        skinAssets.dispose();
        configManager.disposeConfig();
    }
}
