package app.remoteconfig

import com.badlogic.gdx.utils.JsonValue

/**
 * The "forceUpdate" section. Once the update prompt is done (setDone(true), e.g. NOT NOW),
 * isEnabled reads false for the rest of the session.
 */
class ForceUpdateConfig(data: JsonValue) {
    private val enabled: Boolean = data.getBoolean("enabled", false)
    private var done = false
    val isForceUpdate: Boolean = data.getBoolean("isForceUpdate", false)
    /**
     * A missing URL or message reads as an empty string.
     */
    val updateUrl: String = data.getString("updateUrl", "")
    val message: String = data.getString("message", "")

    val isEnabled: Boolean
        get() = enabled && !done

    /**
     * setDone(false) makes isEnabled follow the remote flag again.
     */
    fun setDone(done: Boolean) {
        this.done = done
    }
}
