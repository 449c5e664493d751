package app.screens;

import app.consent.ConsentFormStatus;
import app.core.BaseGameApp;
import app.state.LoadState;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * The loading screen, last step of the startup chain: shows "Loading...", loads the queued assets,
 * builds the game (finishLoading, initScreen), marks the startup COMPLETED and then handles the
 * consent and ATT state that arrived while loading.
 */
public class StartupScreen extends StageScreen {
    private final boolean showProgress;
    private Color textColor = Color.WHITE;
    private Label label;
    /**
     * The first frame draws the label and the second does the loading. After that, done makes
     * every frame return at once.
     */
    private boolean shownOnce;
    private boolean done;

    /**
     * @param showProgress whether the label shows the loading percentage
     */
    public StartupScreen(BaseGameApp main, boolean showProgress) {
        super(main);
        this.showProgress = showProgress;
    }

    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

    @Override
    public void show() {
        super.show();
        label = new Label("Loading...", new Label.LabelStyle(main.skinAssets.largeFont, textColor));
        Table table = new Table();
        table.setFillParent(true);
        table.add(label);
        stage.addActor(table);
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
            // Progress is 0..1, so 0.42 shows "Loading... 42%". It is set only once, before the
            // single draw.
            label.setText("Loading... " + (int) (main.skinAssets.assetManager.getProgress() * 100) + "%");
        }
        super.render(delta);
    }

    private void finish() {
        // Order matters: assets first, then the game, then COMPLETED. The consent and ATT handlers
        // below run on a built game.
        main.skinAssets.assetManager.finishLoading();
        main.finishLoading();
        main.initScreen();
        main.consentManager.setLoadState(LoadState.COMPLETED);
        // Consent results that came while loading were ignored; hand the latest ones over again
        // (a LOADED form was AVAILABLE first, which is where a consent that is not required ends).
        ConsentFormStatus formStatus = main.consentManager.getConsentFormStatus();
        if (formStatus == ConsentFormStatus.LOADED) {
            // The earlier status is sent first so that handlers pass through AVAILABLE before
            // LOADED.
            main.onConsentFormStatusChanged(ConsentFormStatus.AVAILABLE);
        }
        main.onConsentFormStatusChanged(formStatus);
        main.onConsentUpdateStatusChanged(main.consentManager.getConsentUpdateStatus());
        // ATT (iOS): explain first, or ask the system once the explanation was seen.
        if (main.shouldRequestAtt()) {
            main.requestAtt(true);
        } else if (main.attManager.isNotDetermined()) {
            main.attManager.getPreAttDialog().show(main.getStage());
        }
    }
}
