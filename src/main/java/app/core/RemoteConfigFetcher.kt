/*
 * Fetches Firebase Remote Config and passes one JSON string from it to ConfigManager.
 * fetchRemoteConfig sets the fetch interval and defaults from ConfigManager and records which key
 * holds the JSON. It then fetches and activates. When the fetch completes, the string under that
 * key is saved and reloaded, or an error event is logged.
 */
package app.core

import app.analytics.AnalyticsHelper
import app.analytics.AnalyticsEvent
import app.remoteconfig.ConfigManager
import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class RemoteConfigFetcher {
    /**
     * Set by fetchRemoteConfig before the fetch starts, and read later in the completion callback.
     */
    private var configKey: String = ""
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    fun fetchRemoteConfig(activity: Activity, configManager: ConfigManager) {
        configKey = configManager.getRemoteConfigKey()
        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(configManager.getGlobalPropertyVersion())
            .build()

        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(configManager.getRemoteConfigMap())
        // The listener is not tied to the activity, so the result is saved and loaded even when
        // the activity stops before the fetch completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            onConfigFetched(configManager, it)
        }
    }

    private fun onConfigFetched(configManager: ConfigManager, task: Task<Boolean>) {
        // isSuccessful is also true when the task's result is false because nothing new was
        // activated, so the JSON is saved and reloaded after every successful fetch.
        if (task.isSuccessful) {
            val jsonString = getConfigValue()
            configManager.saveJson(jsonString)
            configManager.loadLatestRemote()
        } else {
            AnalyticsHelper.instance.logEvent(AnalyticsEvent.REMOTE_CONFIG_FETCH_ACTIVATE_ERROR, buildMap {  })
        }
    }

    private fun getConfigValue(): String {
        return remoteConfig.getString(configKey)
    }
}
