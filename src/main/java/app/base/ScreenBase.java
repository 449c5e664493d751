package app.base;

import app.core.BaseGameApp;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * A screen drawn on the game's shared stage. Game.setScreen calls show() and then resize(), so
 * subclasses build their widgets in show() and lay them out in relayout(), which every resize
 * reaches through onResize.
 *
 * @param <T> the game type the screen works for
 */
public abstract class ScreenBase<T extends BaseGameApp> implements Screen {
    protected final T game;
    /**
     * The game's own stage, shared by all screens; a screen never disposes it.
     */
    protected final Stage stage;

    /**
     * Reads the stage from the game, so the game's stage must exist before any screen is built.
     */
    public ScreenBase(T game) {
        this.game = game;
        this.stage = game.getStage();
    }

    protected abstract void buildLayout();

    protected abstract void relayout();

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        // Actions run before drawing, so each frame draws the state after this delta.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The viewport is updated first, so relayout sees the new world size; true recentres the
        // camera.
        stage.getViewport().update(width, height, true);
        onResize(width, height);
    }

    /**
     * Subclasses that override this must call relayout themselves.
     */
    public void onResize(int width, int height) {
        relayout();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    /**
     * Nothing to free here: the stage and the skin belong to the game.
     */
    @Override
    public void dispose() {
    }
}
