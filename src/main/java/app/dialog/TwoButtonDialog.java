/*
 * Lays out a two-row dialog: title and message rows at 652 wide, then left and right buttons of
 * 150 by 75 side by side.
 */
package app.dialog;

import app.core.BaseGameApp;
import popup.TwoRowDialog;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class TwoButtonDialog extends TwoRowDialog {

    public TwoButtonDialog(BaseGameApp game, Skin skin) {
        super(game, skin);

        getButtonTable().defaults().pad(20f, 15f, 20f, 15f);

        padTop(35f);
        padBottom(20f);
    }

    @Override
    public void updateButtons() {
        // Clearing both tables first lets this run again without stacking duplicate rows or
        // buttons.
        getContentTable().clearChildren();

        getContentTable().add(getTitleRow()).width(652f).row();

        getContentTable().add(getMessageRow()).width(652f).row();

        setButtonWidth(150f);
        setButtonHeight(75);

        getButtonTable().clearChildren();

        getButtonTable().add(getLeftButton()).width(getButtonWidth()).height(getButtonHeight());
        getButtonTable().add(getRightButton()).width(getButtonWidth()).height(getButtonHeight()).align(Align.left);

    }

}
