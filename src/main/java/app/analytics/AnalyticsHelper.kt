/*
 * Logs analytics calls to the Android log through one lazily created shared instance; every call
 * logs at info level except recordException, which logs the throwable with its stack trace at
 * error level.
 */
package app.analytics

import android.app.Activity
import android.util.Log

/**
 * The app's analytics back end: events, user properties and caught exceptions, recorded through
 * the Android log under the tag "Analytics".
 */
class AnalyticsHelper private constructor() {

    private var apiKey: String? = null

    companion object {
        private const val TAG = "Analytics"

        val instance: AnalyticsHelper by lazy { AnalyticsHelper() }
    }

    fun init(activity: Activity, apiKey: String) {
        this.apiKey = apiKey
        Log.i(TAG, "init ${activity.packageName}")
    }

    fun logEvent(event: AnalyticsEvent, params: Map<String, String?>) {
        // The enum constant's name is used as the event name, so renaming a constant renames the
        // logged event.
        logNamedEvent(event.name, params)
    }

    fun logNamedEvent(name: String, params: Map<String, String?>) {
        Log.i(TAG, "event $name $params")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.i(TAG, "user property $name=$value")
    }

    fun setUserId(id: String?) {
        Log.i(TAG, "user id $id")
    }

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "exception", throwable)
    }
}
