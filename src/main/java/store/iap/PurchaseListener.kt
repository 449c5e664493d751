package store.iap

/** Receives the outcome of a purchase or restore of an [InAppItem]. */
interface PurchaseListener {
    fun onPurchaseSuccess(inAppItem: InAppItem)
    /**
     * Called for an item brought back by a restore, as opposed to a new purchase.
     */
    fun onRestoreSuccess(inAppItem: InAppItem)
}
