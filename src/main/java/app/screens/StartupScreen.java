package app.screens;

import app.consent.ConsentFormStatus;
import app.core.BaseGameApp;
import app.state.LoadState;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * The loading screen, last step of the startup chain: shows "Loading...", loads the queued assets,
 * builds the game (finishLoading, initScreen), marks the startup COMPLETED and then handles the
 * consent and ATT state that arrived while loading.
 */
public class StartupScreen extends ScreenAdapter {
    private final BaseGameApp main;
    private final boolean showProgress;
    private Color textColor = Color.WHITE;
    private Stage stage;
    private Label label;
    private boolean shownOnce;
    private boolean done;

    /**
     * @param showProgress whether the label shows the loading percentage
     */
    public StartupScreen(BaseGameApp main, boolean showProgress) {
        this.main = main;
        this.showProgress = showProgress;
    }

    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

    @Override
    public void show() {
        stage = new Stage(new ExtendViewport(BaseGameApp.VIRTUAL_WIDTH, BaseGameApp.VIRTUAL_HEIGHT));
        label = new Label("Loading...", new Label.LabelStyle(main.skinAssets.largeFont, textColor));
        Table table = new Table();
        table.setFillParent(true);
        table.add(label);
        stage.addActor(table);
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        if (done) {
            return;
        }
        if (shownOnce) {
            // The label has been drawn once; now load everything in one go.
            done = true;
            finish();
            return;
        }
        shownOnce = true;
        if (showProgress) {
            label.setText("Loading... " + (int) (main.skinAssets.assetManager.getProgress() * 100) + "%");
        }
        stage.act(delta);
        stage.draw();
    }

    private void finish() {
        main.skinAssets.assetManager.finishLoading();
        main.finishLoading();
        main.initScreen();
        main.billing.setLoadState(LoadState.COMPLETED);
        // Consent results that came while loading were ignored; hand the latest ones over again
        // (a LOADED form was AVAILABLE first, which is where a consent that is not required ends).
        ConsentFormStatus formStatus = main.billing.getConsentFormStatus();
        if (formStatus == ConsentFormStatus.LOADED) {
            main.onConsentFormStatusChanged(ConsentFormStatus.AVAILABLE);
        }
        main.onConsentFormStatusChanged(formStatus);
        main.onConsentUpdateStatusChanged(main.billing.getConsentUpdateStatus());
        // ATT (iOS): explain first, or ask the system once the explanation was seen.
        if (main.shouldRequestAtt()) {
            main.setBusy(true);
        } else if (main.bannerManager.isNotDetermined()) {
            main.bannerManager.getPreAttDialog().show(main.getStage());
        }
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void hide() {
        // Input goes back to the game's multiplexer once it exists. The stage is disposed on the
        // next frame: hide can run from inside this screen's own render.
        final Stage old = stage;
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
