/*
 * Shows the explanation screen that comes before the app's ATT request. The title comes from
 * AttManager.iosPrefix, and a fixed message and a CONTINUE button sit under it. Both tables are
 * rebuilt on every show. CONTINUE is the only way out: it hides the dialog at once and removes it,
 * so the dialog's life on the stage ends with that click.
 */
package app.att

import app.core.UiSound
import app.core.BaseGameApp
import app.dialog2.AppDialog
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align

open class PreAttDialog(
    main: BaseGameApp,
    skin: Skin
) : AppDialog(main, skin) {
    /**
     * Falls back to the skin's default LabelStyle when the skin defines no "title" style, so a
     * skin without one still works.
     */
    private val titleLabel = (if (skin.has("title", Label.LabelStyle::class.java)) Label(AttManager.iosPrefix, skin, "title")
    else Label(AttManager.iosPrefix, skin)).apply { setWrap(true); setAlignment(Align.center) }
    private val messageLabel = Label("This version of iOS requires us to ask permission to show personalized and relevant ads to you. Tap 'Allow' on the next screen to give permission to show ads that are more relevant to you.\n\nIf disabled, you will still see ads, but these ads may not be as relevant to you.", skin)
        .apply { setWrap(true); setAlignment(Align.center) }
    private val continueButton = TextButton("CONTINUE", skin)

    init {
        continueButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                // Setting alpha to zero makes the dialog vanish instantly. The remove() call below
                // resolves to the dialog's own Actor.remove(), because ClickListener has no remove
                // method.
                this@PreAttDialog.color.a = 0f
                remove()
                // Records that the pre-ATT prompt was shown, hands over to the platform (the system
                // ATT request on iOS) and queues the click sound once the dialog is dismissed.
                main.preferences.setAttPopupRequested(true)
                main.requestAtt(true)
                main.queueSound(UiSound.CLICK)
            }
        })

        isMovable = false

        padTop(30f)
        padBottom(30f)

        // Begins fully transparent, so nothing is visible before show runs.
        color.a = 0f
    }

    /**
     * Clears each table before adding widgets, so calling this on every show never stacks
     * duplicate rows. Both labels use the same 395 width, so their wrapping lines up.
     */
    fun buildLayout() {
        contentTable.defaults().pad(10f, 35f, 10f, 35f)
        buttonTable.defaults().padTop(20f)

        contentTable.clearChildren()
        contentTable.add(titleLabel).width(395f).row()
        contentTable.add(messageLabel).width(395f)

        buttonTable.clearChildren()
        buttonTable.add(continueButton).width(160f).height(70f).align(Align.left)
    }

    /**
     * The layout has to be built before the base show so that the tables are filled when the
     * dialog goes on stage.
     */
    override fun show(stage: Stage): Dialog {
        buildLayout()
        return super.show(stage)
    }
}
