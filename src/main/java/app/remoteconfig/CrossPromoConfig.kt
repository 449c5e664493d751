package app.remoteconfig

import app.core.BaseGameApp
import app.promo.Product
import com.badlogic.gdx.utils.JsonValue

/**
 * The "xPromoDetails" section: the in-house cross-promo products. Only visible products whose app
 * is not installed on this device make it into items; a product stops counting as visible once it
 * has been clicked.
 */
class CrossPromoConfig(private val data: JsonValue) {
    val isEnabled: Boolean = data.getBoolean("enabled", false)
    val items = mutableListOf<Product>()
    /**
     * attach must run before loadItems, which reads main. Otherwise the lateinit access throws.
     */
    private lateinit var main: BaseGameApp

    fun attach(main: BaseGameApp) {
        this.main = main
    }

    fun loadItems() {
        items.clear()
        // With no items array, the list stays empty.
        val itemsData = data.get("items") ?: return
        for (itemData in itemsData) {
            if (!itemData.getBoolean("visible", true)) continue
            // An empty package name skips the install check, so that product is always listed.
            val packageName = itemData.getString("packageName", "")
            // An app that is already installed is not promoted again.
            if (packageName.isNotEmpty() && main.isAppInstalled(packageName)) continue
            // The one-argument getString has no default, so an item without a link or an icon
            // throws.
            items.add(Product(itemData.getString("link"), itemData.getString("icon")))
        }
    }

    /**
     * An out-of-range index reads false instead of throwing.
     */
    fun isVisible(index: Int): Boolean {
        return index in items.indices && !items[index].isClicked()
    }

    fun dispose() {
        items.forEach { it.dispose() }
    }
}
