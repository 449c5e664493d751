/*
 * Shows an update prompt whose message text, and whether it can be put off, come from
 * configManager. The init block builds the layout and tags UPDATE with true and, only when the
 * update is not forced, NOT NOW with false. libGDX passes the tag to result on click. True logs
 * the click, calls rateApp and keeps the dialog open. False marks the forced update done, logs the
 * choice and runs switchScreen. The dialog starts fully transparent, so it needs a fade-in such as
 * the one Dialog.show applies.
 */
package app.dialog2

import app.analytics.AnalyticsEvent
import app.core.AppConfig
import app.core.BaseGameApp
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.ui.Window
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import com.badlogic.gdx.utils.Align

class UpdateDialog(private val main: BaseGameApp, private val switchScreen: Runnable) : Dialog(
    "",
    Window.WindowStyle(
        main.skinAssets.smallFont,
        Color.WHITE,
        NinePatchDrawable(main.skinAssets.atlas.createPatch("button"))
    )
) {

    init {
        val skin = main.skinAssets
        val targetColor = skin.primaryColor
        val deactiveColor = skin.grayColor

        val windowStyle = style
        // Background
        val rawImg = Sprite(main.skinAssets.pixelTexture)
        rawImg.setColor(Color(0f, 0f, 0f, 0.7f))
        // A black sprite at 70% opacity covers the stage behind the dialog and dims whatever
        // screen is beneath it.
        windowStyle.stageBackground = SpriteDrawable(rawImg)

        // Space between content and border
        contentTable.defaults().pad(10f, 35f, 10f, 35f)
        buttonTable.defaults().padTop(10f)

        val smallLabelStyle = Label.LabelStyle(skin.smallFont, Color.valueOf("#343434"))
        val largeLabelStyle = Label.LabelStyle(skin.largeFont, Color.valueOf("#343434"))

        // Label
        val titleLabel = Label("UPDATE TIME", largeLabelStyle)
        titleLabel.setWrap(true)
        titleLabel.setAlignment(Align.center)
        // The title wraps within 380 px, and row() puts the message below it in a 400 px cell, so
        // a long configured message grows the dialog downward.
        contentTable.add(titleLabel).width(380f).row()

        // The message text comes from the config manager rather than being fixed here, so it
        // can differ per update.
        val msg = main.configManager.updateMessage()
        val contentLabel = Label(msg, smallLabelStyle)
        contentLabel.setWrap(true)
        contentLabel.setAlignment(Align.center)
        contentTable.add(contentLabel).width(400f)

        // Button
        val onBtnDrawable = skin.atlas.createPatch("button")
        // Every createPatch call yields a separate NinePatch, so each tint below applies to one
        // patch only.
        onBtnDrawable.setColor(targetColor)

        val hoverBtnDrawable = skin.atlas.createPatch("button")
        hoverBtnDrawable.setColor(Color.GRAY)
        hoverBtnDrawable.color.a = 0.4f

        val downBtnDrawable = skin.atlas.createPatch("button")

        val offBtnDrawable = skin.atlas.createPatch("button")

        // The gray colour is copied before its alpha drops to 0.2, so the skin's own colour keeps
        // full opacity.
        val offBtnColor = Color(deactiveColor)
        offBtnColor.a = 0.2f

        offBtnDrawable.setColor(offBtnColor)

        val textButtonStyle = TextButton.TextButtonStyle(
            NinePatchDrawable(onBtnDrawable), NinePatchDrawable(downBtnDrawable), null,
            skin.smallFont
        )

        textButtonStyle.disabled = NinePatchDrawable(offBtnDrawable)

        // When pressed, the label turns the primary colour that the up background otherwise uses.
        textButtonStyle.downFontColor = targetColor
        textButtonStyle.fontColor = Color.WHITE
        textButtonStyle.disabledFontColor = deactiveColor

        val textButtonStyle2 = TextButton.TextButtonStyle(
            NinePatchDrawable(hoverBtnDrawable),
            NinePatchDrawable(downBtnDrawable),
            null,
            skin.smallFont
        )
        textButtonStyle2.disabled = NinePatchDrawable(offBtnDrawable)
        textButtonStyle2.downFontColor = deactiveColor
        textButtonStyle2.fontColor = Color.WHITE
        textButtonStyle2.disabledFontColor = deactiveColor

        buttonTable.defaults().padLeft(20f)
        buttonTable.defaults().padRight(20f)

        val updateBtn = TextButton("UPDATE", textButtonStyle)
        buttonTable.add(updateBtn).width(160f).height(70f).align(Align.left)
        // UPDATE sends true to result.
        setObject(updateBtn, true)

        // A forced update offers no way to postpone it
        if (!main.configManager.isForceUpdate()) {
            // With a forced update the table holds only UPDATE, so result can receive only true,
            // and no click on these buttons reaches switchScreen.
            val cancelBtn = TextButton("NOT NOW", textButtonStyle)
            buttonTable.add(cancelBtn).width(160f).height(70f).align(Align.left)
            setObject(cancelBtn, false)
        }

        this.isMovable = false
        padTop(30f)
        padBottom(30f)
        color.a = 0f
    }

    /**
     * Logs the click and starts the update.
     * Any exception is caught and logged together with the policy URL.
     */
    private fun openUpdateLink() {
        try {
            var url: String = ""
            main.logAnalyticsEvent(AnalyticsEvent.UPDATE_NOW_CLICKED, arrayOf("url" , url))
            // rateApp is the call that starts the update. If it or the analytics call throws, the
            // catch logs the exception with the policy URL from the app config.
            main.rateApp()
            return
        } catch (e: Exception) {
            main.logException(e)
            val appConfigUrl = AppConfig.instance.developer.policyUrl()
            // A null exception message is replaced with an empty string before logging.
            val exceptionMessage = e.message ?: ""
            main.logEvent("UPDATE_NOW_CLICKED_E" , arrayOf("Policy_URL", appConfigUrl, "Exception", exceptionMessage))
        }
    }

    /**
     * Handle the button click event.
     * @param response
     */
    override fun result(response: Any) {
        super.result(response)
        // Every object registered through setObject here is a Boolean, so the cast holds for
        // clicks on these buttons.
        val isUpdateNow = response as Boolean
        if (isUpdateNow) {
            openUpdateLink()
            // cancel() keeps the prompt on screen after the update is started instead of letting
            // Dialog hide it.
            cancel()
            return
        }
        // The forced-update flag is marked done before logging and switching screens, and the
        // dialog hides after result because this path does not cancel.
        main.configManager.markForceUpdateDone()
        main.logAnalyticsEvent(AnalyticsEvent.UPDATE_NOT_NOW_CLICKED , emptyArray())
        switchScreen.run()
    }

}
