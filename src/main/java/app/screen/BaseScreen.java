/*
 * Base for the app's screens: show() empties the stage, keeps it transparent for 0.2 s and then
 * fades it in over 0.2 s, and attaches a fresh contentTable. hide() releases the game's resources
 * and fades the stage out over 0.2 s before hiding it. onResize() clears contentTable and sizes it
 * to the stage before calling the superclass onResize.
 */
package app.screen;

import app.game.MainGame;

import app.base.ScreenBase;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public abstract class BaseScreen extends ScreenBase<MainGame> {
    public Table contentTable;

    public BaseScreen(MainGame game) {
        this(game, false);
    }

    private BaseScreen(MainGame game, boolean isTransparent) {
        super(game);
    }

    @Override
    public void onResize(int width, int height) {
        contentTable.clear();
        contentTable.setSize(game.getStage().getWidth(), game.getStage().getHeight());
        super.onResize(width, height);
    }

    @Override
    public void hide() {
        game.releaseResources();
        stage.addAction(Actions.sequence(Actions.fadeOut(0.2F), Actions.visible(false)));
        System.gc();
    }

    @Override
    public void show() {
        super.show();
        stage.clear();
        stage.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.2F), Actions.visible(true),
                Actions.fadeIn(0.2F)));

        // A new table is created on every show, so anything added to the previous one is dropped
        // along with the cleared stage.
        contentTable = new Table();
        stage.addActor(contentTable);
    }
}
