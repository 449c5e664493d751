/*
 * Renders one InAppItem as a single table row with a faint dark-gray nine-patch background,
 * showing its name, its price and either a BUY button or a BOUGHT label depending on whether the
 * item is owned. The cells are built in layoutRow, so a later change to isOwned or price shows
 * only after layoutRow or setRowHeight runs again. Clicking BUY plays a click sound and hands the
 * item to the app's purchase controller.
 */
package store.iap

import app.core.BaseGameApp
import app.core.UiSound
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.utils.Align

/**
 * Displays an item in a horizontal manner.
 * The layout is defined as <br></br>
 * [title | price | Buy/Bought] <br></br>
 * When *Bought* an action label is set, otherwise a *buy item* is available.
 * @param item The in-app item object.
 */
class ItemView(main:BaseGameApp,skin:Skin,val item:InAppItem):Table(skin) {
    private val titleLabel:Label
    private val priceLabel:Label
    private val buyButton: TextButton
    private val boughtLabel: Label

    init {
        // The patch is tinted dark gray and its alpha is then lowered to 0.2, so the row reads as
        // a translucent panel behind the cells.
        val drawable = NinePatchDrawable(main.skinAssets.atlas.createPatch("button"))
        drawable.patch.setColor(Color.DARK_GRAY)
        drawable.patch.color.a = 0.2f
        background = drawable

        // The labels and the button are created once and reused on every relayout.
        titleLabel = Label(item.itemName,skin).apply {
            setAlignment(Align.center)
        }
        priceLabel = Label(item.price,skin).apply {
            setAlignment(Align.center)
        }
        boughtLabel = Label("BOUGHT",skin).apply {
            setAlignment(Align.center)
        }
        buyButton = TextButton("BUY",skin).apply {
            addListener(BuyClickListener(main,this@ItemView))
        }

        // Each column is 164 wide; the rows start 72 high.
        setRowHeight(72f)

    }

    fun setBackgroundTint(backgroundColor:Color){
        (background as NinePatchDrawable).patch.setColor(backgroundColor)
    }

    fun setRowHeight(height:Float){ layoutRow(164f,height) }

    /**
     * clear() drops every existing cell first, so repeated calls rebuild the row and do not append
     * columns. Example: width 164 and height 72 give title and price cells of 164x72, a BOUGHT
     * cell of 82x72 or a BUY cell of 90.2x62.
     */
    fun layoutRow(width:Float,height:Float){
        clear()
        add(titleLabel).width(width).height(height)
        add(priceLabel).width(width).height(height)
        if(item.isOwned)
            add(boughtLabel).width(width * 0.5f).height(height)
        else
            add(buyButton).width(width * 0.55f).height(height - 10)
    }

    private class BuyClickListener(val main:BaseGameApp,val itemView: ItemView):ClickListener(){

        override fun clicked(event: InputEvent, x: Float, y: Float) {
            main.playSound(UiSound.CLICK,false)
            // The purchase only starts if the manager is installed; the item becomes owned later,
            // through the observer callbacks.
            main.purchaseController.purchaseItem(itemView.item)

            super.clicked(event, x, y)
        }

    }
}
