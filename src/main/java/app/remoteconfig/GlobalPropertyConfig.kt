package app.remoteconfig

import com.badlogic.gdx.utils.JsonValue

/**
 * The "globalProperty" section: app-wide flags that ConfigManager copies into AppConfig.
 * `version` is the minimum remote fetch interval, in seconds.
 */
class GlobalPropertyConfig(data: JsonValue) {
    val appName: String = data.getString("appName", "")
    /**
     * -1 marks a config with no version.
     */
    val configVersion: Int = data.getInt("configVersion", -1)
    val earlyAdsEnabled: Boolean = data.getBoolean("earlyAdsEnabled", false)
    val premiumUser: Boolean = data.getBoolean("premiumUser", false)
    val testAdsEnabled: Boolean = data.getBoolean("testAdsEnabled", false)
    val startAdsEnabled: Boolean = data.getBoolean("startAdsEnabled", false)
    val consentRequired: Boolean = data.getBoolean("consentRequired", false)
    /**
     * When the key is absent, the interval is 3600 seconds, one hour.
     */
    val version: Long = data.getLong("version", 3600L)
}
