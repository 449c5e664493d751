/*
 * Asks whether to quit, with YES and NO buttons bound to true and false; the result handler turns
 * that value into an exit request and a click sound.
 */
package app.dialog;

import app.game.MainGame;
import app.game.ButtonSound;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class QuitConfirmDialog extends Dialog {

    private final MainGame game;

    public QuitConfirmDialog(MainGame game, String title, Skin skin) {
        super(title, skin);

        this.game = game;

        getButtonTable().defaults().pad(30f);
        getContentTable().defaults().padLeft(80f).padRight(80).padTop(20f);

        Label message = new Label("WANT TO QUIT ?", skin);

        getContentTable().add(message);

        message.setColor(Color.BLACK);

        TextButton yesButton = new TextButton("YES", skin);
        getButtonTable().add(yesButton).height(70f).width(150f);
        setObject(yesButton, true);

        TextButton noButton = new TextButton("NO", skin);
        getButtonTable().add(noButton).height(70f).width(150f);
        setObject(noButton, false);

        setMovable(false);

        // Pressing Enter acts like YES, since it passes true to result.
        key(Input.Keys.ENTER, true);
        pack();
    }

    /**
     * Only Boolean values reach this method, from the two buttons and the Enter key. The click
     * sound plays for both answers, after the exit request on YES.
     */
    protected void result(Object quit) {
        super.result(quit);
        if ((Boolean) quit)
            game.exitApp();

        game.playSound(ButtonSound.BTN);
    }

}
