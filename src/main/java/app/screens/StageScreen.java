package app.screens;

import app.core.BaseGameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * A step of the startup chain, which runs before the game's own stage exists: it shows a stage of its
 * own, takes the input while shown and hands it back to the game's multiplexer when hidden.
 */
public abstract class StageScreen extends ScreenAdapter {
    protected final BaseGameApp main;
    /**
     * Set in show(). render and resize depend on show having run first.
     */
    protected Stage stage;

    protected StageScreen(BaseGameApp main) {
        this.main = main;
    }

    @Override
    public void show() {
        stage = new Stage(new ExtendViewport(BaseGameApp.VIRTUAL_WIDTH, BaseGameApp.VIRTUAL_HEIGHT));
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // true recentres the camera, so the virtual area stays centred after a resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void hide() {
        // Input goes back to the game's multiplexer once it exists. The stage is disposed on the
        // next frame: hide can run from inside the stage's own event handling or render.
        final Stage old = stage;
        // Before the game's multiplexer exists, input is left for the next screen's show to set.
        if (main.inputMultiplexer != null) {
            Gdx.input.setInputProcessor(main.inputMultiplexer);
        }
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                old.dispose();
            }
        });
    }
}
