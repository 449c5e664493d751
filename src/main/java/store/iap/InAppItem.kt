package store.iap

import com.badlogic.gdx.pay.OfferType

/**
 * @param identifier Product identifier of an [InAppItem].
 * @param isValid Set by [PurchaseObserver.handleInstall],
 * false if the product identifier is not valid.
 *
 */
data class InAppItem(val itemName:String, var price:String,val identifier:String,
                 var isValid:Boolean, val offerType: OfferType, var isOwned:Boolean,
                 val callbackIdentifier:Int, val callback:PurchaseListener) {

    /**
     * Indicate a successful purchase.
     * This is called by the [PurchaseObserver.handlePurchase]
     */
    fun markPurchased(){
        // Ownership is set before the callback, so a listener that rebuilds item views already
        // sees the item as owned and shows the bought label.
        isOwned = true
        callback.onPurchaseSuccess(this)
    }

    /**
     * Indicate a successful restoration of purchase.
     * This is called by [PurchaseObserver.handleRestore]
     */
    fun markRestored(){
        // Same order as markPurchased: isOwned first, then the callback.
        isOwned = true
        callback.onRestoreSuccess(this)
    }

}
