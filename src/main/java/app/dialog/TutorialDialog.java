/*
 * Shows a three-line tutorial with one GOT IT button. Its Runnable, run from result, plays the
 * click sound, shows the game screen's info row, clears the first-run setting and hides the
 * dialog. It reads game.gameScreen and game.settings only when the button is pressed, so both must
 * exist by then.
 */
package app.dialog;

import app.game.MainGame;
import app.game.ButtonSound;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

public class TutorialDialog extends Dialog {
    public TutorialDialog(MainGame game, String title, Skin skin) {
        super(title, skin);

        Label oneStepAtTime = new Label("> ONE STEP AT A TIME.", skin);

        oneStepAtTime.setColor(Color.BLACK);

        getContentTable().add(oneStepAtTime).padTop(25f).row();

        // The text has a line break, and center alignment centers both lines against each other.
        Label justTapOnDot = new Label("> JUST TAP ON GRAY COLORED DOT TO\nMAKE IT OBSTACLE FOR RED DOT.", skin);

        justTapOnDot.setAlignment(Align.center);
        justTapOnDot.setColor(Color.BLACK);

        getContentTable().add(justTapOnDot).padTop(25f).row();

        Label thinkTwice = new Label("> THINK TWICE BEFORE YOU TAP.", skin);
        thinkTwice.setColor(Color.BLACK);
        getContentTable().add(thinkTwice).padTop(25f).row();

        TextButton gotItButton = new TextButton("GOT IT", skin);

        getButtonTable().add(gotItButton).width(240f).height(80f).padBottom(50f);
        getButtonTable().padTop(30f);
        setObject(gotItButton, new Runnable() {
            @Override
            public void run() {
                game.playSound(ButtonSound.BTN);
                // The info row hidden on first run is shown again, and the first-run flag is
                // cleared so the tutorial does not come back.
                game.gameScreen.infoTable.setVisible(true);
                game.settings.clearFirstTime();
                // Closes the dialog.
                hide();
            }
        });

        getContentTable().pad(30f);

        setMovable(false);
    }

    /**
     * The cast holds because the only object registered is the GOT IT Runnable; a non-Runnable
     * object set on another actor would throw ClassCastException here.
     */
    protected void result(Object object) {
        super.result(object);
        ((Runnable) object).run();
    }
}
