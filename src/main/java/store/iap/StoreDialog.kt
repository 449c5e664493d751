/*
 * Base class for the store dialog: it builds an ItemView for each currently valid item of the
 * app's purchase controller. It also supplies RESTORE and CANCEL buttons, a no-items label and a
 * title, which subclasses lay out through setReady, onRefresh and updateButtons. Both refresh and
 * show call those three hooks in that order, but only refresh rebuilds the item views, so changes
 * to validity or ownership need refresh. The dialog starts fully transparent and cannot be moved.
 */
package store.iap

import app.core.BaseGameApp
import app.dialog2.AppDialog
import app.core.UiSound
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align

/**
 * Shows the valid items of the [PurchaseController].
 * It shows each item horizontally as [title | price | button].
 * Button is either *buy* or a *bought* label <br></br>
 */
abstract class StoreDialog(main: BaseGameApp, skin: Skin)
    : AppDialog(main,skin) {

    abstract fun setReady(ready:Boolean)
    abstract fun updateButtons()

    protected val restoreButton = TextButton("RESTORE",skin)
    protected val cancelButton  = TextButton("CANCEL",skin)
    protected val noItemLabel   = Label("NO ITEM FOUND TO BUY",skin)
    protected val itemViews     = ArrayList<ItemView>()
    /**
     * The "title" style is used only if the skin defines one, because Skin throws when a named
     * style is missing.
     */
    protected var storeTitleLabel = if(skin.has("title",Label.LabelStyle::class.java))
        Label("PURCHASE STORE",skin,"title")
    else Label("PURCHASE STORE",skin)
        private set

    init{
        storeTitleLabel.setWrap(true)
        storeTitleLabel.setAlignment(Align.center)

        // This runs during construction, so the views reflect each item's isValid at that moment,
        // and main.purchaseController must already be reachable.
        rebuildItems()

        restoreButton.addListener(RestoreClickListener(main))
        cancelButton.addListener(CancelClickListener(main,this))
        noItemLabel.setAlignment(Align.center)

        contentTable.defaults()
                .pad(0f,5f,5f,0f)
        buttonTable.defaults()
                .pad(5f)

        padTop(30f)
        padBottom(20f)
        isMovable = false
        // Alpha starts at 0, which Dialog.show's default fade-in begins from.
        color.a = 0f
    }

    /**
     * This only rebuilds the list; placing the views in the content table is left to the subclass
     * hooks.
     */
    private fun rebuildItems(){
        itemViews.clear()

        for(item in main.purchaseController.items)
            if(item.isValid){
                val itemView = ItemView(main,skin,item)
                itemViews.add(itemView)
            }
    }

    fun refresh(){
        rebuildItems()
        setReady(true)
        onRefresh()
        updateButtons()
    }

    protected open fun onRefresh(){}

    override fun show(stage: Stage): Dialog {
        setReady(true)
        onRefresh()
        updateButtons()
        return super.show(stage)
    }

    private class RestoreClickListener(val main:BaseGameApp):ClickListener(){
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            main.playSound(UiSound.CLICK)
            main.purchaseController.restorePurchases()
            // cancel() resets this listener's touch tracking; the dialog itself stays open.
            cancel()
            super.clicked(event, x, y)
        }
    }

    private class CancelClickListener(val main:BaseGameApp,val dialog: StoreDialog):ClickListener(){
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            main.playSound(UiSound.CLICK)
            // Alpha is reset so the next show starts transparent, as at construction; hide(null)
            // closes without a hide action.
            dialog.color.a = 0f
            dialog.remove()
            dialog.hide(null)
            super.clicked(event, x, y)
        }
    }

}
