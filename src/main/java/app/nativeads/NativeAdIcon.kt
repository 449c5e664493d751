/*
 * A square scene2d actor that draws a native ad icon as three stacked layers: a background, an
 * optional content picture scaled to 85%, and a frame, all sharing the actor's position, origin,
 * scale and rotation. It starts hidden and becomes visible only once show supplies the content
 * picture, and hide turns both off again. Clicks go to the callback given at construction, and
 * rotating icons wiggle every few seconds.
 */
package app.nativeads

import app.core.BaseGameApp
import app.events.ShowListener
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class NativeAdIcon(
    main: BaseGameApp,
    onClicked: (NativeAdIcon) -> Unit,
    nativeIconType: AdNetwork,
    private val rotating: Boolean,
    private val size: Float
) : Actor() {

    private val backgroundRegion: TextureRegion = main.skinAssets.atlas.findRegion("native_ad_bg")
    private val frameRegion: TextureRegion = main.skinAssets.atlas.findRegion("native_ad_frame")
    private var secondLayerVisible = false
    private lateinit var secondLayer: TextureRegion
    private val showListeners = mutableListOf<ShowListener>()
    var iconType: AdNetwork = nativeIconType
        /** Sets icon type. */
        set(value) {
            field = value
        }

    init {
        setSize(size, size)
        // A centred origin makes both the wiggle and the 85% content scaling pivot around the
        // icon's middle.
        setOrigin(size / 2f, size / 2f)
        if (rotating) {
            // Each cycle waits 3 s, then swings +15, -30, +30, -30 and +15 degrees, a net 0, so
            // the icon returns to its starting angle and never drifts.
            addAction(
                Actions.forever(
                    Actions.sequence(
                        Actions.delay(3f),
                        Actions.rotateBy(15f, 0.05f),
                        Actions.rotateBy(-30f, 0.1f),
                        Actions.rotateBy(30f, 0.1f),
                        Actions.rotateBy(-30f, 0.1f),
                        Actions.rotateBy(15f, 0.05f)
                    )
                )
            )
        }
        addListener(IconClickListener(onClicked, this))
        // Stays hidden until show assigns the content layer.
        isVisible = false
    }

    fun show(textureRegion: TextureRegion) {
        secondLayerVisible = true
        isVisible = true
        secondLayer = textureRegion
        // Listeners run only after the icon is visible and its content is set.
        showListeners.forEach { it.onShow() }
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        // Tints all layers with the actor colour, multiplying alpha by the parent's so that fades
        // on ancestors apply.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha)
        batch.draw(
            backgroundRegion, x, y, originX, originY, width, height,
            scaleX, scaleY, rotation
        )
        // The content is drawn between background and frame, so the frame stays on top; at size
        // 100 it spans 85 units around the centre.
        if (secondLayerVisible) {
            batch.draw(
                secondLayer, x, y, originX, originY, width, height,
                scaleX * 0.85f, scaleY * 0.85f, rotation
            )
        }
        batch.draw(
            frameRegion, x, y, originX, originY, width, height,
            scaleX, scaleY, rotation
        )
    }

    /** Hides the icon and its second layer. */
    fun hide() {
        secondLayerVisible = false
        isVisible = false
    }

    class IconClickListener(
        private val onClicked: (NativeAdIcon) -> Unit,
        private val icon: NativeAdIcon
    ) : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            onClicked(icon)
            // The callback runs before the base ClickListener's own click handling.
            super.clicked(event, x, y)
        }
    }
}
