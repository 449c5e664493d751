/*
 * Tracks the app's ATT status and holds the pre-prompt and settings dialogs, with status checks
 * and helpers that show the settings dialog. initDialogs must run before any settings-dialog
 * member is used, because both dialog fields are lateinit and would throw if read first. The
 * companion's iosPrefix is shared state that PreAttDialog uses as its title.
 */
package app.att

import app.core.AppConfig
import com.badlogic.gdx.scenes.scene2d.Stage

class AttManager {
    /**
     * Starts as NOT_REQUIRED, so isDenied, isStatusResolved and isNotDetermined are all false
     * until setAttStatus runs.
     */
    private var attStatus: AttStatus = AttStatus.NOT_REQUIRED
    lateinit var preAttDialog: PreAttDialog
    private lateinit var settingsAttDialog: SettingsAttDialog

    fun initDialogs(preAttDialog: PreAttDialog, settingsAttDialog: SettingsAttDialog) {
        this.preAttDialog = preAttDialog
        this.settingsAttDialog = settingsAttDialog
    }

    /**
     * Shows the dialog again only when it still has a parent, meaning it is already on a stage;
     * otherwise nothing happens.
     */
    fun showSettingsDialogIfAttached(stage: Stage) {
        if (settingsAttDialog.hasParent()) {
            settingsAttDialog.show(stage)
        }
    }

    val isSettingsDialogShowing: Boolean
        get() = settingsAttDialog.hasParent()

    val isDenied: Boolean
        get() = attStatus == AttStatus.DENIED

    /**
     * NOT_REQUIRED and NOT_DETERMINED both give false here.
     */
    val isStatusResolved: Boolean
        get() = attStatus == AttStatus.AUTHORIZED
                || attStatus == AttStatus.DENIED
                || attStatus == AttStatus.RESTRICTED

    val isNotDetermined: Boolean
        get() = attStatus == AttStatus.NOT_DETERMINED

    fun setAttStatus(attStatus: AttStatus) {
        // Sets the prefix with the build version, the same on every call; PreAttDialog reads it
        // only once when it is constructed.
        iosPrefix = IOS_PREFIX + AppConfig.instance.buildVersion
        this.attStatus = attStatus
    }

    fun showSettingsDialog(stage: Stage) {
        settingsAttDialog.show(stage)
    }

    companion object {
        private const val IOS_PREFIX = "You're on iOS "

        var iosPrefix: String = IOS_PREFIX
            private set
    }
}
