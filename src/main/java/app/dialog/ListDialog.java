/*
 * Lays out a store dialog from its item views. updateButtons clears and refills the content and
 * button tables, and setReady recolors every item's background. Both read the item list from
 * StoreDialog, so updateButtons has to run again whenever that list changes for the layout to
 * match it.
 */
package app.dialog;

import app.core.BaseGameApp;
import store.iap.StoreDialog;
import store.iap.ItemView;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class ListDialog extends StoreDialog {

    public ListDialog(BaseGameApp game, Skin skin) {
        super(game, skin);
        getTitleLabel().setAlignment(Align.center);
        getContentTable().defaults().pad(10f, 5f, 5f, 5f);
        getButtonTable().defaults().pad(10f);

        padBottom(20f);
        padTop(35f);
    }

    @Override
    public void updateButtons() {
        // Both tables are cleared first, so repeated calls rebuild the layout instead of appending
        // duplicate rows.
        getContentTable().clearChildren();
        getButtonTable().clearChildren();

        setButtonHeight(105);
        setButtonWidth(250f);

        // With no items, only the no-item label shows, with the cancel button below it; the store
        // title and restore button are left out.
        if (getItemViews().isEmpty()) getContentTable().add(getNoItemLabel()).width(660f);
        else {
            getContentTable().add(getStoreTitleLabel()).width(660f).padBottom(20f).row();
            for (ItemView item : getItemViews()) {
                item.layoutRow(250f, 80f);
                item.pad(15f, 15f, 15f, 15f);
                getContentTable().add(item).row();
            }

            getButtonTable().add(getRestoreButton()).width(getButtonWidth()).height(getButtonHeight()).padTop(10f).row();
        }

        getButtonTable().add(getCancelButton()).width(getButtonWidth()).height(getButtonHeight()).row();
    }

    @Override
    public void setReady(boolean ready) {
        for (ItemView item : getItemViews()) {
            // A ready item gets a gray tint at 0.4 alpha, otherwise the item's own dark gray at 0.2;
            // the tint is a copy, so the shared color constants keep their alpha.
            Color tint = new Color(ready ? Color.GRAY : Color.DARK_GRAY);
            tint.a = ready ? 0.4f : 0.2f;
            item.setBackgroundTint(tint);
        }
    }
}
