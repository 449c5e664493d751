package app.dialog;

import app.game.MainGame;
import app.game.ButtonSound;
import app.ads.BannerSize;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

/**
 * Shows the game over screen; every button object is a Runnable that result runs.
 */
public class GameOverDialog extends Dialog {

    MainGame game;
    public final Label gameOverLabel, messageLabel;

    public GameOverDialog(MainGame game, String title, Skin skin) {
        super(title, skin);

        this.game = game;

        getButtonTable().defaults().pad(15f);
        getContentTable().defaults().pad(10f);

        gameOverLabel = new Label("GAME OVER", skin);
        gameOverLabel.setColor(Color.BLACK);
        gameOverLabel.setAlignment(Align.center);

        getContentTable().add(gameOverLabel).padTop(25f).row();

        messageLabel = new Label("THE RED DOT HAS SLIPPED AWAY..", skin);
        messageLabel.setColor(Color.DARK_GRAY);
        messageLabel.setAlignment(Align.center);
        getContentTable().add(messageLabel).width(600f).row();

        TextButton tryAgainButton = new TextButton("TRY AGAIN", skin);
        getButtonTable().add(tryAgainButton).width(250f).height(80f).row();
        setObject(tryAgainButton,  new Runnable() {
            @Override
            public void run() {
                // Shows an interstitial before the game screen, which opens on a fresh board.
                game.showInterstitial();
                game.playSound(ButtonSound.BTN);
                game.setScreen(game.gameScreen);
            }
        });

        TextButton leaderboard = new TextButton("LEADERBOARD", skin);
        getButtonTable().add(leaderboard).width(250f).height(80f).row();
        setObject(leaderboard,  new Runnable() {
            @Override
            public void run() {
                game.playSound(ButtonSound.BTN);
                game.showLeaderboard();
                // Keeps this dialog open, so the result is still there after the leaderboard.
                cancel();
            }
        });

        // Packed before the outer padding is set, so that padding is not in the packed size.
        pack();
        setMovable(false);
        setModal(true);
        pad(10f, 35f, 30f, 35f);

    }

    /**
     * Hides the small native ad for either button, then runs the chosen action without calling the
     * superclass.
     */
    protected void result(Object object) {
        game.setNativeAdVisible(false, BannerSize.SMALL);
        ((Runnable) object).run();
    }
}
