/*
 * Asks the user to enable tracking in the system settings, using one message and two buttons. The
 * value each button carries through setObject (true for iOS SETTINGS, false for NOT NOW) is what
 * Dialog passes to result(). Every press plays the click sound. Only true opens the settings and
 * calls cancel().
 */
package app.att

import app.core.UiSound
import app.core.BaseGameApp
import app.dialog2.AppDialog
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align

class SettingsAttDialog(main: BaseGameApp, skin: Skin): AppDialog(main, skin) {
    private val messageLabel = Label("To receive relevant Ads to your interests, please enable Tracking in your Apple iOS settings.", skin).apply { setWrap(true); setAlignment(Align.center) }
    private val iosSettingsButton = TextButton("iOS SETTINGS", skin)
    private val notNowButton = TextButton("NOT NOW", skin)

    init {
        // result() casts the attached value to Boolean, so attaching an object of any other type
        // would throw ClassCastException.
        setObject(iosSettingsButton, true)
        setObject(notNowButton, false)

        isMovable = false

        padTop(30f)
        padBottom(30f)

        color.a = 0f
    }

    // response is the Boolean attached to the pressed button via setObject
    override fun result(response: Any?) {
        val result = response as Boolean
        main.playSound(UiSound.CLICK)
        if (result) {
            // Go to iOS settings
            main.openSettings()
            // In libGDX, cancel() stops Dialog from hiding after result(), so the dialog keeps its
            // parent. AttManager.showSettingsDialogIfAttached depends on that parent to show it
            // again. NOT NOW skips this call, and the dialog hides.
            cancel()
        }
    }

    /**
     * Both tables are cleared first, so repeated shows never duplicate buttons. Alpha is set back
     * to zero each time, so a dialog that is still attached also starts transparent.
     */
    fun buildLayout() {
        contentTable.defaults().pad(10f, 35f, 10f, 35f)
        buttonTable.defaults().pad(20f, 10f, 0f, 10f)

        contentTable.clearChildren()
        contentTable.add(messageLabel).width(395f)

        buttonTable.clearChildren()
        buttonTable.add(iosSettingsButton).width(190f).height(70f).align(Align.left)
        buttonTable.add(notNowButton).width(190f).height(70f).align(Align.right)
        color.a = 0f
    }

    override fun show(stage: Stage): Dialog {
        buildLayout()
        return super.show(stage)
    }
}
