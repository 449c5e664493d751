/*
 * Loads the app's configuration from a platform-specific JSON file, preferring a locally saved
 * copy over the bundled one. It publishes the result in three ways: it copies chosen values into
 * the AppConfig singleton, notifies registered callbacks with a source tag, and exposes getters
 * over the loaded RemoteConfig. load must run first, because it sets the file name, the key and
 * the config that the other members read. saveJson writes the local copy that the next getConfig
 * call picks up, so calling loadLatestRemote after saveJson applies the saved JSON.
 */
package app.remoteconfig

import app.core.AppConfig
import app.core.BaseGameApp
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Application
import app.model.ServerStage
import app.promo.Product
import com.badlogic.gdx.utils.JsonReader

class ConfigManager(private val main: BaseGameApp) {

    /**
     * Tells callbacks whether an update came from load (LOCAL) or from loadLatestRemote (REMOTE).
     */
    enum class ConfigSource {
        LOCAL, REMOTE
    }

    /**
     * Set only by load, and every getter below reads it; loadLatestRemote stores its result in
     * latestRemoteConfig and leaves this field unchanged.
     */
    private lateinit var config: RemoteConfig
    private lateinit var latestRemoteConfig: RemoteConfig
    /**
     * Callbacks are notified in the order they were added and are never removed; a callback added
     * after load misses the LOCAL notification.
     */
    private val callbacks = mutableListOf<ConfigUpdateCallback>()
    private lateinit var configFileName: String
    private lateinit var remoteConfigKey: String

    /**
     * iOS gets config_ios.json, and every other platform type gets config_android.json.
     */
    private fun getConfigFileName(): String {
        val platformType = Gdx.app.type
        return if (platformType == Application.ApplicationType.iOS) {
            "config_ios.json"
        } else {
            "config_android.json"
        }
    }

    private fun getConfigKey(): String {
        // A null environment returns the bare string "stage" at once, with no developer, app or
        // platform parts; only PROD maps to "prod".
        val stage = AppConfig.instance.environment ?: return "stage"
        val env = if (stage == ServerStage.PROD) "prod" else "stage"
        val platformType = Gdx.app.type
        // Builds e.g. "com_<developer.id>_<appId>_android_prod"; platforms other than Android and
        // iOS get an empty key.
        return when (platformType) {
            Application.ApplicationType.Android -> {
                "com_${AppConfig.instance.developer.id}_${AppConfig.instance.appId}_android_${env}"
            }
            Application.ApplicationType.iOS -> {
                "com_${AppConfig.instance.developer.id}_${AppConfig.instance.appId}_ios_${env}"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Reads two trees. The updated tree comes from the local file when it exists, and from the
     * bundled file when there is no local file or the local parse gives null. The default tree
     * always comes from the bundled file. RemoteConfig.load falls back to the default tree only
     * for sections the updated tree lacks, so without a local file both trees are the same bundled
     * data. The !! asserts throw if a parse returns null.
     */
    private fun getConfig(): RemoteConfig {
        val fileHandler = Gdx.files
        val json = JsonReader()
        val defaultConfigHandle = fileHandler.internal(configFileName)
        val latestHandle = fileHandler.local(configFileName)

        // Prefer the locally saved copy, falling back to the bundled file
        val updatedConfigData = (if (latestHandle.exists()) {
            json.parse(latestHandle)
        } else json.parse(fileHandler.internal(configFileName))) ?: json.parse(defaultConfigHandle)

        val defaultConfigData = json.parse(defaultConfigHandle)
        val remoteConfigObj = RemoteConfig()
        remoteConfigObj.load(main, defaultConfigData!!, updatedConfigData!!)

        return remoteConfigObj
    }

    /**
     * Runs before notifyCallbacks in both load paths, so callbacks that read AppConfig already see
     * the new values.
     */
    private fun assignToConfig(remoteConfigObj: RemoteConfig) {
        val appConfig = AppConfig.instance
        appConfig.appName = remoteConfigObj.globalProperty.appName
        appConfig.configVersion = remoteConfigObj.globalProperty.configVersion
        appConfig.earlyAdsEnabled = remoteConfigObj.globalProperty.earlyAdsEnabled
        appConfig.premiumUser = remoteConfigObj.globalProperty.premiumUser
        appConfig.testAdsEnabled = remoteConfigObj.globalProperty.testAdsEnabled
        appConfig.startAdsEnabled = remoteConfigObj.globalProperty.startAdsEnabled
        appConfig.consentRequired = remoteConfigObj.globalProperty.consentRequired

        appConfig.setAdHandler(remoteConfigObj.ads.adHandler)
        appConfig.minInterstitialSessions = remoteConfigObj.ads.minInterstitialSessions
        appConfig.sessionAdCount = remoteConfigObj.ads.sessionAdCount
        appConfig.clickCount = remoteConfigObj.ads.clickCount
        appConfig.debugFlag = remoteConfigObj.ads.debugFlag

        appConfig.crossPromoEnabled = remoteConfigObj.xPromoDetails.isEnabled
    }

    private fun notifyCallbacks(remoteConfigObj: RemoteConfig, source: ConfigSource) {
        for (item in callbacks) {
            item.onConfigUpdated(remoteConfigObj, source)
        }
    }

    fun load() {
        configFileName = getConfigFileName()
        remoteConfigKey = getConfigKey()
        // getConfig reads configFileName, so the two assignments above must come first.
        config = getConfig()

        assignToConfig(config)
        notifyCallbacks(config, ConfigSource.LOCAL)

        // On Android, or once the ATT status is resolved, the platform listener hook is reached
        // immediately.
        if (AppConfig.instance.platform == Application.ApplicationType.Android || main.attManager.isStatusResolved) {
            notifyMainReady()
        }
    }

    fun loadLatestRemote() {
        // Parses the files again, so JSON written by saveJson since load takes effect here.
        latestRemoteConfig = getConfig()
        assignToConfig(latestRemoteConfig)
        notifyCallbacks(latestRemoteConfig, ConfigSource.REMOTE)
    }

    fun notifyMainReady() {
        // Registration with main happens only when crash reporting is on; otherwise this call does
        // nothing.
        if (AppConfig.instance.crashReportingEnabled) {
            main.registerConfigManager(this)
        }
    }

    fun getRemoteConfigKey(): String {
        return remoteConfigKey
    }

    /**
     * Returns a single entry: the raw text of the bundled file, not the saved local copy, keyed by
     * the key built in load.
     */
    fun getRemoteConfigMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        val handler = Gdx.files.internal(configFileName)
        val configData = handler.readString()
        map[remoteConfigKey] = configData
        return map
    }

    fun addCallback(configUpdateCallback: ConfigUpdateCallback) {
        callbacks.add(configUpdateCallback)
    }

    fun getGlobalPropertyVersion(): Long {
        return config.globalProperty.version
    }

    fun isForceUpdateEnabled(): Boolean {
        return config.forceUpdate.isEnabled
    }

    /**
     * Both the section-wide enabled flag and the visibility at the given index must be true; index
     * defaults to 0.
     */
    fun isCrossPromoVisible(index: Int = 0): Boolean {
        return config.xPromoDetails.isEnabled && config.xPromoDetails.isVisible(index)
    }

    fun getCrossPromoItems(): List<Product> {
        return config.xPromoDetails.items
    }

    fun isForceUpdate(): Boolean {
        return config.forceUpdate.isForceUpdate
    }

    fun getUpdateUrl(): String {
        return config.forceUpdate.updateUrl
    }

    fun updateMessage(): String {
        return config.forceUpdate.message
    }

    /**
     * Changes only the in-memory config; nothing is written to disk here.
     */
    fun markForceUpdateDone() {
        config.forceUpdate.setDone(true)
    }

    /**
     * Overwrites the local file (append is false); getConfig prefers that file over the bundled
     * one.
     */
    fun saveJson(jsonString: String) {
        val handler = Gdx.files.local(configFileName)
        handler.writeString(jsonString, false)
    }

    fun disposeConfig() {
        // Disposes the cross-promo data only when remote config is enabled in AppConfig.
        if (AppConfig.instance.remoteConfigEnabled) {
            config.xPromoDetails.dispose()
        }
    }
}
