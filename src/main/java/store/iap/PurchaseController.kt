/*
 * Connects the gdx-pay PurchaseManager to the game: it holds the InAppItem list, registers those
 * products in install, and reacts to observer callbacks by updating items and notifying the app
 * and the store dialog. Items must be added before install, because the config is built from the
 * list at that moment. main is set in install, and the dialog must be attached before any success
 * callback or dialog method runs, since both are lateinit. Purchases and restores go back through
 * findItem to an item, whose mark method calls onPurchaseSuccess or onRestoreSuccess here.
 */
package store.iap

import app.core.AppConfig
import app.core.BaseGameApp
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Application
import app.model.AppMarket
import com.badlogic.gdx.pay.OfferType
import com.badlogic.gdx.pay.Offer
import com.badlogic.gdx.pay.Information
import com.badlogic.gdx.pay.PurchaseManager
import com.badlogic.gdx.pay.PurchaseObserver
import com.badlogic.gdx.pay.PurchaseManagerConfig
import com.badlogic.gdx.pay.Transaction
import com.badlogic.gdx.scenes.scene2d.Stage

class PurchaseController(val purchaseManager:PurchaseManager) :PurchaseListener{
    private val tag = PurchaseController::class.java.simpleName

    lateinit var  main: BaseGameApp
    private var   installing     = false
    /**
     * True after handleInstall, false after handleInstallError.
     */
    var           isReady        = false
    private lateinit var  storeDialog    : StoreDialog
    val           items          = ArrayList<InAppItem>()

    override fun onPurchaseSuccess(inAppItem: InAppItem){
        // callbackIdentifier 0 marks the REMOVE ADS item; only that item refreshes the dialog and
        // tells the app that ads are removed, while every successful purchase shows the message.
        if(inAppItem.callbackIdentifier == 0){
            storeDialog.refresh()
            main.onAdsRemoved()
        }
        main.showMessage("Purchased Successfully.")
    }

    override fun onRestoreSuccess(inAppItem: InAppItem){
        // Restored items with another callbackIdentifier are marked owned with no message.
        if(inAppItem.callbackIdentifier == 0){
            storeDialog.refresh()
            main.onAdsRemoved()
            main.showMessage("Restored successfully.")
        }
    }

    /**
     * Add Remove Ad items. One real and the other fake.
     */
    fun addRemoveAdsItems(removeIdentifier:String){
        items.add(InAppItem("REMOVE ADS","150",removeIdentifier, false, OfferType.ENTITLEMENT, false, 0,this))
        // This item is appended last, so findItem falls back to it.
        items.add(InAppItem("INVALID","150","com.example.sample", false, OfferType.ENTITLEMENT, false, -1,this))
    }
    /**
     * Adds the REMOVE ADS item, an already owned coin item
     * and an invalid item that is not purchasable.
     */
    fun addOwnedItems(removeIdentifier:String){
        // The isValid values here are only initial; handleInstall overwrites them from the store
        // information. The coin item starts owned, so its row shows BOUGHT.
        items.add(InAppItem("REMOVE ADS","150",removeIdentifier,true, OfferType.ENTITLEMENT, false, 0,this))
        items.add(InAppItem("Coin PURCH 2","150","com.example.sample",true, OfferType.ENTITLEMENT, true,1,this))
        items.add(InAppItem("INVALID","150","com.example.sample",false, OfferType.ENTITLEMENT, false,-1,this))
    }

    fun attachStoreDialog(storeDialog: StoreDialog){
        this.storeDialog = storeDialog
    }

    fun isDialogAttached():Boolean{
        return storeDialog.hasParent()
    }

    fun showDialogIfAttached(stage:Stage){
        if(storeDialog.hasParent())
            storeDialog.show(stage)
    }


    /**
     * Example: localPricing "1.99" with currency "USD" gives "1.99 USD" on APP_STORE or PLAY_STORE
     * and "1.99" on any other market.
     */
    fun formatPrice(information: Information):String{
        return when(AppConfig.instance.store){
            AppMarket.APP_STORE, AppMarket.PLAY_STORE -> {
                information.localPricing+" "+information.priceCurrencyCode
            }
            else -> {
                information.localPricing
            }
        }
    }

    /**
     * @param identifier Find the [InAppItem] by the product identifier.
     * The items list always have an invalid product at the end, so the last
     * item is returned when no item matches.
     */
    fun findItem(identifier:String):InAppItem{
        // A linear search where the first match wins; in addOwnedItems two items share an
        // identifier, so the coin item is returned. An empty list makes items.last() throw
        // NoSuchElementException.
        for(item in items)
            if(item.identifier == identifier)
                return item
        return items.last()
    }

    /**
     * Installs the purchase manager by passing a
     * [PurchaseManagerConfig] holding the product identifier
     * and [OfferType] of every item.
     */
    fun install(main:BaseGameApp){
        this.main = main
        installing = true

        val request = PurchaseManagerConfig()
        // The destructuring is positional: the third component is the identifier and the fifth is
        // the offer type.
        for ((_,_,identifier,_,offerType,_,_) in items)
            request.addOffer(Offer()
                    .setType(offerType)
                    .setIdentifier(identifier))

        val observer = object : PurchaseObserver {
            override fun handleInstall() {
                isReady = true
                //Loop through all the items and check their availability
                for (item in items) {
                    val information = purchaseManager.getInformation(item.identifier)
                    // Items marked invalid here are skipped by StoreDialog.rebuildItems.
                    if (information == null || information == Information.UNAVAILABLE) {
                        item.isValid = false
                    } else {
                        item.price = formatPrice(information)
                        item.isValid = true
                    }
                }
                // Outside iOS, a restore is requested while ads are still enabled, so an owned
                // remove-ads entitlement is reapplied through handleRestore.
                if(Gdx.app.getType() != Application.ApplicationType.iOS)
                    if(!main.preferences.isAdsDisabled())
                        purchaseManager.purchaseRestore()
            }
            override fun handleInstallError(error: Throwable) {
                isReady = false

                if (!AppConfig.instance.isProduction)
                    Gdx.app.log("handleInstallError ",error.message)
            }

            override fun handlePurchase(transaction: Transaction) {
                // A transaction with an unknown identifier resolves to the last item.
                findItem(transaction.identifier).markPurchased()
            }

            override fun handleRestore(transactions: Array<Transaction>) {
                transactions.indices.forEach {
                    findItem(transactions[it].identifier).markRestored()
                }
            }

            override fun handlePurchaseCanceled() {
                main.showMessage("Purchase cancelled.")
            }

            override fun handlePurchaseError(error: Throwable) {
                main.showMessage("Something went wrong, Try Again.")
                if (!AppConfig.instance.isProduction)
                    Gdx.app.log("HandlePurchase Error",error.message)
            }

            override fun handleRestoreError(error: Throwable) {
                main.showMessage("Unable to restore, Try Again.")
                if (!AppConfig.instance.isProduction)
                    Gdx.app.log("Error during restore:",error.message)
            }
        }
        // The true flag asks the manager to fetch product information during install;
        // handleInstall reads it through getInformation.
        purchaseManager.install(observer, request, true)
    }

    fun purchaseItem(inAppItem: InAppItem){
        // Before installation completes, this call does nothing.
        if(purchaseManager.installed())
            purchaseManager.purchase(inAppItem.identifier)
    }

    fun refreshStoreDialog(){
        storeDialog.refresh()
    }

    fun restorePurchases(){
        if(purchaseManager.installed())
           purchaseManager.purchaseRestore()
    }

    fun showStoreDialog(stage:Stage){
        storeDialog.show(stage)
    }

}
