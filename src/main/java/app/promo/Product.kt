package app.promo

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Texture

/**
 * One cross-promo product: a store link and an icon (an internal asset path). The icon texture is
 * created on first use, which must be on the GL thread (NativeAdManager asks for it there).
 */
class Product(private val link: String, private val iconPath: String) {
    private var texture: Texture? = null
    private var clicked = false

    fun link(): String = link

    fun iconTexture(): Texture {
        // Created on the first call and cached, so later calls return the same texture until
        // dispose.
        return texture ?: Texture(Gdx.files.internal(iconPath)).also { texture = it }
    }

    fun setClicked(clicked: Boolean) {
        this.clicked = clicked
    }

    fun isClicked(): Boolean = clicked

    /** Frees the icon texture (GL thread, as at app dispose). */
    fun dispose() {
        texture?.dispose()
        // Cleared so that a later iconTexture call creates a new texture instead of returning a
        // disposed one.
        texture = null
    }
}
