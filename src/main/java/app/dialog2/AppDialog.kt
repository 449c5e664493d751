package app.dialog2

import app.core.BaseGameApp
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.scenes.scene2d.ui.Button
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable

/**
 * Base for dialogs that are fixed in place and start fully transparent, so a fade-in can set the
 * alpha later.
 */
abstract class AppDialog(
    val main: BaseGameApp,
    skin: Skin,
    title: String = ""
) : Dialog(title, skin) {

    private val margin = 10f
    var buttonHeight: Float = 75f
    var buttonWidth: Float = 150f

    /**
     * Makes the dialog fixed in place, starts it fully transparent
     * and adds the dimmed stage background.
     */
    init {
        isMovable = false
        // Alpha starts at zero, so the dialog stays invisible until something raises it.
        color.a = 0f
        addBackground()
    }

    private fun addBackground() {
        /**
         * If no stage background is set yet, use the pixel texture
         * tinted black with 70% opacity.
         */
        if (style.stageBackground != null) return
        // The 70% black tint dims everything behind the dialog.
        val rawImg = Sprite(main.skinAssets.pixelTexture)
        rawImg.setColor(Color(0f, 0f, 0f, 0.7f))
        style.stageBackground = SpriteDrawable(rawImg)
    }

    /**
     * Called for a button of the dialog; does nothing by default.
     * @param button The button.
     * @param index The button's index.
     */
    open fun callToAction(button: Button, index: Int = 0) {
        // Do nothing by default
    }
}
