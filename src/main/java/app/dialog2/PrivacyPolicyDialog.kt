/*
 * Shows a modal notice that asks the user either to review the privacy policy or to accept it and
 * continue. The init block builds the whole layout and tags each button with a Boolean through
 * setObject, and libGDX passes that Boolean to result when the button is clicked. True opens the
 * policy page and keeps the dialog on screen, while false logs agreement, stores consent and runs
 * the supplied switchScreen callback. The dialog starts fully transparent, so it stays invisible
 * until something raises its alpha, as the fade-in of Dialog.show does.
 */
package app.dialog2

import com.badlogic.gdx.Gdx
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

class PrivacyPolicyDialog(private val main: BaseGameApp, private val switchScreen: Runnable) :
    Dialog(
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
        // Black at 70% opacity is drawn across the stage behind the dialog, dimming the screen
        // underneath while the dialog is up.
        rawImg.setColor(Color(0f, 0f, 0f, 0.7f))
        windowStyle.stageBackground = SpriteDrawable(rawImg)

        // Space between content and border
        contentTable.defaults().pad(10f, 35f, 10f, 35f)
        // The content pad above runs top, left, bottom, right, so the text gets 35 px at each side
        // and 10 px above and below, while buttons sit 10 px below the content.
        buttonTable.defaults().padTop(10f)

        val smallLabelStyle = Label.LabelStyle(skin.smallFont, Color.valueOf("#343434"))
        val largeLabelStyle = Label.LabelStyle(skin.largeFont, Color.valueOf("#343434"))
        val heading = "Welcome, Please Read!"
        // Label
        val titleLabel = Label(heading, largeLabelStyle)
        titleLabel.setWrap(true)
        titleLabel.setAlignment(Align.center)
        // The title wraps inside a fixed 380 px cell, and row() starts a new line so the
        // description sits under it in a 400 px cell.
        contentTable.add(titleLabel).width(380f).row()
        val desc =
            "We've recently updated our privacy policy to make it more clear what data we collect and how we use it to improve our services. Please review updated version of our privacy policy."
        val contentLabel = Label(desc, smallLabelStyle)
        contentLabel.setWrap(true)
        contentLabel.setAlignment(Align.center)
        contentTable.add(contentLabel).width(400f)

        // Button
        val onBtnDrawable = skin.atlas.createPatch("button")
        // Each createPatch call returns its own NinePatch, so tinting this one leaves the other
        // patches from the same region untouched.
        onBtnDrawable.setColor(targetColor)

        val hoverBtnDrawable = skin.atlas.createPatch("button")
        hoverBtnDrawable.setColor(Color.GRAY)
        hoverBtnDrawable.color.a = 0.4f

        val downBtnDrawable = skin.atlas.createPatch("button")

        val offBtnDrawable = skin.atlas.createPatch("button")

        // Copying grayColor before dropping its alpha to 0.2 leaves the skin's shared colour
        // unchanged.
        val offBtnColor = Color(deactiveColor)
        offBtnColor.a = 0.2f

        offBtnDrawable.setColor(offBtnColor)

        val lightTextButtonStyle = TextButton.TextButtonStyle(
            NinePatchDrawable(onBtnDrawable), NinePatchDrawable(downBtnDrawable), null,
            skin.smallFont
        )

        lightTextButtonStyle.disabled = NinePatchDrawable(offBtnDrawable)

        // A pressed button shows its label in the primary colour, which otherwise fills its up
        // background.
        lightTextButtonStyle.downFontColor = targetColor
        lightTextButtonStyle.fontColor = Color.WHITE
        lightTextButtonStyle.disabledFontColor = deactiveColor

        val darkTextButtonStyle = TextButton.TextButtonStyle(
            NinePatchDrawable(hoverBtnDrawable),
            NinePatchDrawable(downBtnDrawable),
            null,
            skin.largeFont
        )
        darkTextButtonStyle.disabled = NinePatchDrawable(offBtnDrawable)
        darkTextButtonStyle.downFontColor = deactiveColor
        darkTextButtonStyle.fontColor = Color.WHITE
        darkTextButtonStyle.disabledFontColor = deactiveColor

        buttonTable.defaults().padLeft(20f)
        buttonTable.defaults().padRight(20f)

        val reviewBtn = TextButton("REVIEW", lightTextButtonStyle)
        buttonTable.add(reviewBtn).width(160f).height(70f).align(Align.left)
        // Clicking REVIEW passes true to result, and clicking CONTINUE passes false.
        setObject(reviewBtn, true)

        val continueBtn = TextButton("CONTINUE", lightTextButtonStyle)
        buttonTable.add(continueBtn).width(160f).height(70f).align(Align.left)
        setObject(continueBtn, false)

        this.isMovable = false
        padTop(30f)
        padBottom(30f)
        color.a = 0f
    }

    /**
     * Open the privacy policy page.
     * The URL is taken from the app config. Any exception is caught
     * and logged.
     */
    private fun openPolicyReview() {
        try {
            // If policyUrl or the analytics call throws, openURI is never reached and the catch
            // branch records the failure instead.
            val appConfigUrl = AppConfig.instance.developer.policyUrl()
            main.logAnalyticsEvent(
                AnalyticsEvent.PRIVACY_POLICY_REVIEWED,
                arrayOf("Policy_URL", appConfigUrl)
            )
            Gdx.net.openURI(AppConfig.instance.developer.policyUrl())
            return
        } catch (e: Exception) {
            main.logException(e)
            // This second policyUrl call sits outside the try, so an exception thrown here leaves
            // the method.
            val appConfigUrl = AppConfig.instance.developer.policyUrl()
            // A null exception message is logged as an empty string.
            val exceptionMessage = e.message ?: ""
            main.logEvent(
                "REVIEW_POLICY_EXCEPTION_E",
                arrayOf("Policy_URL", appConfigUrl, "Exception", exceptionMessage)
            )
        }
    }

    /**
     * Handle the button click event.
     * @param response
     */
    override fun result(response: Any) {
        super.result(response)
        // Only Boolean objects are registered with setObject in this class, so the cast holds for
        // clicks on its own buttons.
        val isReview = response as Boolean
        if (isReview) {
            openPolicyReview()
            // cancel() stops Dialog from hiding after result returns, so the notice stays up once
            // the page is opened and the user can still press CONTINUE.
            cancel()
            return
        }
        main.logAnalyticsEvent(AnalyticsEvent.PRIVACY_POLICY_AGREED, emptyArray())
        // Consent is stored before switchScreen runs, and because this path does not cancel, the
        // dialog hides itself after result returns.
        main.preferences.setHasConsent(true)
        switchScreen.run()
    }

}
