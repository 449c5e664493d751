/*
 * Holds one process-wide manager that creates native ad icons, decides whether each shows an
 * in-house cross-promo product or a network icon read from a local png, and handles their clicks.
 * init must supply the app before createIcon, loadIcons or clicked run, because they read main.
 * Icons are kept in a list and updated by type: in-house icons get the chosen product's texture at
 * once, while network icons get theirs on the render thread. A click hides all icons of that type,
 * and in the network case it disposes the texture and deletes the file.
 */
package app.nativeads

import app.core.AppConfig
import app.core.BaseGameApp
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Application.ApplicationType
import app.ads.model.AdType
import app.ads.BannerSize
import app.promo.Product
import app.core.UiSound
import com.badlogic.gdx.math.MathUtils

/** Whole native ads publisher side management. */
class NativeAdManager {

    /**
     * Every icon created stays here, and the other methods select from it by iconType.
     */
    private val icons = mutableListOf<NativeAdIcon>()
    lateinit var main: BaseGameApp
    private lateinit var texture: Texture
    private lateinit var product: Product
    /**
     * Records whether texture holds a live texture, because the lateinit field can't be disposed
     * before its first assignment.
     */
    private var textureLoaded: Boolean = false

    companion object {

        @Volatile
        private var instance: NativeAdManager? = null

        /**
         * The volatile read skips the lock once the manager exists, and the second check inside
         * stops two threads from each building one.
         */
        fun getInstance() =
            instance
                ?: synchronized(this) {
                instance
                    ?: NativeAdManager().also { instance = it }
            }
    }

    fun init(main: BaseGameApp) {
        this.main = main
    }

    /**
     * Retypes every icon not already on the network type; it is used when cross-promo can't be
     * shown.
     */
    private fun convertInHouseToGoogle() {
        icons
            .filterNot { it.iconType == AdNetwork.GOOGLE_NATIVE }
            .forEach { it.iconType = AdNetwork.GOOGLE_NATIVE }
    }

    private fun addIcon(
        nativeIconType: AdNetwork, rotating: Boolean, size: Float
    ): NativeAdIcon {
        val newIcon = NativeAdIcon(main, ::clicked, nativeIconType, rotating, size)
        icons.add(newIcon)
        // Only in-house icons load at creation; network icons stay hidden until loadIcons is
        // called with the network type.
        if (nativeIconType == AdNetwork.IN_HOUSE) {
            loadIcons(nativeIconType)
        }
        return newIcon
    }

    private fun chooseIconType(rotating: Boolean, size: Float): NativeAdIcon {
        return when {
            // Desktop always uses in-house icons and skips the config checks.
            Gdx.app.type == ApplicationType.Desktop -> {
                addIcon(AdNetwork.IN_HOUSE, rotating, size)
            }

            AppConfig.instance.remoteConfigEnabled && main.configManager.isCrossPromoVisible() -> {
                // With random(10) giving 0..10, values 0 and 1 pick in-house, about 2 in 11 tries,
                // and only when cross-promo is on.
                val chance = MathUtils.random(10)
                if (AppConfig.instance.crossPromoEnabled && chance < 2) {
                    addIcon(AdNetwork.IN_HOUSE, rotating, size)
                } else {
                    addIcon(AdNetwork.GOOGLE_NATIVE, rotating, size)
                }
            }

            else -> {
                addIcon(AdNetwork.GOOGLE_NATIVE, rotating, size)
            }
        }
    }

    private fun applyTextureToIcons(texture: Texture, nativeIconType: AdNetwork) {
        // Each icon gets its own TextureRegion over the same texture, so disposing that texture
        // affects every icon showing it.
        icons
            .filter { it.iconType == nativeIconType }
            .forEach { it.show(TextureRegion(texture)) }
    }

    fun loadIcons(nativeIconType: AdNetwork) {
        // Returns early when native ads are not allowed, which leaves the icons hidden.
        if (!AppConfig.instance.canShowAdType(AdType.NATIVE)) {
            return
        }
        when (nativeIconType) {
            AdNetwork.IN_HOUSE -> {
                if (AppConfig.instance.remoteConfigEnabled
                    && main.configManager.isCrossPromoVisible()
                ) {
                    // One random product is picked per call and kept, all in-house icons show it,
                    // and clicked later opens this product's link.
                    product = main.configManager.getCrossPromoItems().random()
                    applyTextureToIcons(product.iconTexture(), nativeIconType)
                } else {
                    convertInHouseToGoogle()
                    // This recursion happens at most once, because the network branch doesn't
                    // recurse.
                    loadIcons(AdNetwork.GOOGLE_NATIVE) // recursively switch on a correct case
                }
            }

            AdNetwork.GOOGLE_NATIVE -> {
                // postRunnable defers the Texture creation to the rendering thread, where the GL
                // context lives.
                Gdx.app.postRunnable { loadTexture(nativeIconType) }
            }
        }
    }

    private fun loadTexture(nativeIconType: AdNetwork) {
        val file = Gdx.files.local("nativeAdsFolder/nativeAdIcon.png")
        // With no file present nothing changes and network icons stay hidden.
        if (file.exists()) {
            // The previous texture is disposed before it is replaced, so repeated loads don't keep
            // old GPU textures alive.
            if (textureLoaded) texture.dispose()
            texture = Texture(file)
            textureLoaded = true
            applyTextureToIcons(texture, nativeIconType)
        }
    }

    fun clicked(nativeAdIcon: NativeAdIcon) {
        main.playSound(UiSound.CLICK, false)
        // iconType is read at click time, so an icon retyped by convertInHouseToGoogle counts as a
        // network click.
        when (nativeAdIcon.iconType) {
            AdNetwork.IN_HOUSE -> {
                Gdx.net.openURI(product.link())
                product.setClicked(true)
            }

            AdNetwork.GOOGLE_NATIVE -> {
                main.setNativeAdVisible(true, BannerSize.MEDIUM)
            }
        }
        resetIcons(nativeAdIcon.iconType)
        // Only the clicked in-house icon is retyped when cross-promo has turned off; the other
        // in-house icons keep their type.
        if (nativeAdIcon.iconType == AdNetwork.IN_HOUSE
            && !main.configManager.isCrossPromoVisible()) {
            nativeAdIcon.iconType = AdNetwork.GOOGLE_NATIVE
            loadIcons(nativeAdIcon.iconType)
        }
    }

    fun playClickSound() {
        main.playSound(UiSound.CLICK)
    }

    fun createIcon(size: Float): NativeAdIcon {
        return chooseIconType(true, size)
    }

    fun hideAll() {
        icons.forEach { it.hide() }
    }

    fun resetIcons(nativeIconType: AdNetwork) {
        icons
            .filter { it.iconType == nativeIconType }
            .forEach { it.hide() }
        when (nativeIconType) {
            AdNetwork.IN_HOUSE -> {}

            AdNetwork.GOOGLE_NATIVE -> {
                try {
                    // Clearing the flag stops a later loadTexture or reset from disposing the same
                    // texture twice.
                    if (textureLoaded) texture.dispose()
                    textureLoaded = false
                    val file = Gdx.files.local("nativeAdsFolder/nativeAdIcon.png")
                    // After deletion, loadTexture shows nothing until a new png appears at this
                    // path.
                    if (file.exists()) file.delete()
                } catch (e: SecurityException) {
                    if (!AppConfig.instance.isProduction) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
