/*
 * Shows the game board under an info row with settings icon, best and step labels and a restart
 * button, and a hint line. show() creates every widget and dialog anew and registers a back-key
 * handler on the game's input multiplexer, which hide() removes again. buildLayout() places these
 * widgets in contentTable and shows again any dialog that is still attached. showMissed() and
 * showWin() end a round: each waits 0.5 s through a stage action, reports the score, shows the
 * small native ad and fills the game-over dialog. A win also updates the stored best step count.
 */
package app.screen;

import app.ads.BannerSize;

import app.game.ButtonSound;
import app.game.MainGame;

import app.board.GameBoard;

import app.dialog.GameOverDialog;
import app.dialog.QuitConfirmDialog;
import app.dialog.TutorialDialog;

import com.badlogic.gdx.math.MathUtils;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public class GameOverScreen extends BaseScreen {

    public Label stepsLabel;
    public Image settingsImage;
    public Table infoTable;
    /**
     * Reset to 0 in each show(); showWin and showMissed report this value, and the win dialog
     * prints it.
     */
    public int steps;
    private TextButton restartButton;
    private Label bestLabel;
    private GameOverDialog gameOverDialog;
    private TutorialDialog tutorialDialog;
    private GameBoard gameBoard;
    private Label hintLabel;
    private QuitConfirmDialog quitDialog;
    private InputAdapter backKeyAdapter;
    /**
     * One of these four titles is picked at random for a missed round.
     */
    private final String[] messages = {"GAME OVER", "YOU MISSED", "ALL OVER", "BETTER LUCK, NEXT TIME"};

    public GameOverScreen(MainGame game) {
        super(game);
    }

    @Override
    public void buildLayout() {
        // Both tables are emptied first so a relayout does not add the same widgets twice.
        contentTable.clear();
        infoTable.clear();
        infoTable.add(settingsImage).padRight(40).width(50).height(50);
        infoTable.add(bestLabel).width(150).padRight(50).align(Align.left);
        infoTable.add(stepsLabel).width(150).padRight(50);
        infoTable.add(restartButton).width(150).height(75).row();
        contentTable.add(infoTable).padTop(50).align(Align.topRight).padBottom(10).row();
        contentTable.add(hintLabel).padBottom(10).row();
        contentTable.add(gameBoard);
        contentTable.padBottom(105);
        // hasParent() is true only while a dialog is on the stage, so only dialogs that are
        // already open are shown again after the rebuild.
        if (gameOverDialog.hasParent()) {
            gameOverDialog.show(contentTable.getStage());
        }
        if (quitDialog.hasParent()) {
            quitDialog.show(contentTable.getStage());
        }

        if (tutorialDialog.hasParent()) {
            tutorialDialog.show(contentTable.getStage());
        }
    }

    public void showMissed() {
        // Uses contentTable's stage, so it needs show() to have run; the dialog appears 0.5 s
        // after the call.
        contentTable.getStage().addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {
            @Override
            public void run() {
                game.reportScore(steps, false);
                game.setNativeAdVisible(true, BannerSize.SMALL);
                gameOverDialog.show(contentTable.getStage());
                // MathUtils.random(int) includes both ends, so random(3) yields 0 to 3 and can
                // pick any of the four messages.
                gameOverDialog.gameOverLabel.setText(messages[MathUtils.random(messages.length - 1)]);
                gameOverDialog.messageLabel.setText("THE RED DOT HAS SLIPPED AWAY..:)");
            }
        })));
    }

    public void showWin() {
        contentTable.getStage().addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {
            @Override
            public void run() {
                game.setNativeAdVisible(true, BannerSize.SMALL);
                gameOverDialog.show(contentTable.getStage());
                game.reportScore(steps, true);
                gameOverDialog.gameOverLabel.setText("CONGRATULATIONS");
                gameOverDialog.messageLabel.setText("TRAPPED IN " + steps + " STEPS");
                // A stored best of 0 means no record yet. Example: the first win in 12 steps
                // stores 12, and the second check then fails because 12 < 12 is false. A later win
                // in 9 stores 9, and a win in 15 leaves 9. A round of 0 steps never changes the
                // best.
                if (game.settings.getBestSteps() == 0 && steps != 0) {
                    game.settings.setBestSteps(steps);
                }
                if (steps < game.settings.getBestSteps() && steps != 0) {
                    game.settings.setBestSteps(steps);
                }
                // Submits the stored best, not this round's steps.
                game.submitScore(game.settings.getBestSteps());
            }
        })));
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void hide() {
        dispose();
        // The back-key adapter added in show() works only while this screen is shown.
        game.inputMultiplexer.removeProcessor(backKeyAdapter);
        super.hide();
    }

    @Override
    public void show() {
        super.show();
        // Every widget is rebuilt here because BaseScreen.show() has just cleared the stage.
        settingsImage = new Image(game.assets.settings);
        settingsImage.setColor(Color.BLACK);
        settingsImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(game.menuScreen);
                game.playSound(ButtonSound.BTN);
                super.clicked(event, x, y);
            }
        });
        infoTable = new Table();
        infoTable.defaults().pad(10);
        gameBoard = new GameBoard(game, 720, 700);
        restartButton = new TextButton("RESTART", game.assets.skin);
        restartButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The interstitial is requested before switching to game.gameScreen.
                game.showInterstitial();
                game.setScreen(game.gameScreen);
                game.playSound(ButtonSound.BTN);
                super.clicked(event, x, y);
            }
        });
        steps = 0;
        stepsLabel = new Label("STEPS : " + steps, game.assets.skin);
        int best = game.settings.getBestSteps();
        // Shows N/A while the stored best is 0, matching showWin's use of 0 as no record.
        bestLabel = new Label("BEST : " + (best > 0 ? best : "N/A"), game.assets.skin);
        gameOverDialog = new GameOverDialog(game, "", game.assets.skin);
        hintLabel = new Label("SURROUND THE RED DOT BEFORE IT ESCAPES.", game.assets.skin);
        // quitDialog is assigned after this listener is added, so a key press is handled correctly
        // only after show() has finished. hide() removes the adapter again, so only one is active.
        backKeyAdapter = new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    game.playSound(ButtonSound.BTN);
                    // Keeps repeated back presses from showing the interstitial and the dialog again
                    // while the dialog is open.
                    if (!quitDialog.hasParent()) {
                        game.showInterstitial();
                        quitDialog.show(contentTable.getStage());
                    }
                }
                // InputAdapter.keyDown returns false, so the key event still passes on to the
                // multiplexer's other processors.
                return super.keyDown(keycode);
            }
        };
        game.inputMultiplexer.addProcessor(backKeyAdapter);
        quitDialog = new QuitConfirmDialog(game, "", game.assets.skin);
        game.reportEmpty();
        game.setBannerVisible(true);
        tutorialDialog = new TutorialDialog(game, "", game.assets.skin);
        if (game.settings.isFirstTime()) {
            // contentTable is already on the stage after super.show(), so the tutorial can be
            // shown before any layout pass; the info row is hidden at the same time.
            tutorialDialog.show(contentTable.getStage());
            infoTable.setVisible(false);
        }

    }

    @Override
    public void relayout() {
        buildLayout();
    }
}
