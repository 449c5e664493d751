/*
 * Arranges a three-row dialog: header, body and footer stacked in the content table, and two equal
 * buttons on a single row below.
 */
package app.dialog;

import app.core.BaseGameApp;
import popup.ThreeRowDialog;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class StackedButtonDialog extends ThreeRowDialog {
    public StackedButtonDialog(BaseGameApp game, Skin skin) {
        super(game, skin);

        getButtonTable().defaults().pad(20f, 8f, 20f, 8f);

        padBottom(20f);
        padTop(35f);
    }

    @Override
    public void updateButtons() {
        getContentTable().clearChildren();
        getContentTable().add(getHeaderRow()).width(652f).row();
        getContentTable().add(getBodyRow()).width(652f).row();
        getContentTable().add(getFooterRow()).padBottom(30f).row();

        setButtonWidth(250f);
        setButtonHeight(85);

        getButtonTable().clearChildren();
        // No row() call comes between the two adds, so both buttons share one row; the first
        // button is left-aligned within its cell.
        getButtonTable().add(getFirstButton()).width(getButtonWidth()).height(getButtonHeight())
                .align(Align.left);

        getButtonTable().add(getSecondButton()).width(getButtonWidth()).height(getButtonHeight());

    }
}
