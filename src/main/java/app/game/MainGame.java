package app.game;

import app.core.AppPreferences;
import app.core.PlatformServices;
import app.core.SkinAssets;

import app.dialog.ListDialog;
import app.dialog.StackedButtonDialog;
import app.dialog.TwoButtonDialog;

import gamebase.BaseGame;

import app.screen.AboutScreen;
import app.screen.GameOverScreen;
import app.screen.MenuScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.HashMap;

public class MainGame extends BaseGame {

    GameListener listener;
    public GameSkinLoader skin;



    public GameOverScreen view;
    public MenuScreen controller;
    public AboutScreen overlay;
    public Preferences state;


    public MainGame(PlatformServices adService, GameListener listener) {
        super(adService);
        this.listener = listener;
    }

    @Override
    public void show() {
        // Screens are created on show rather than in the constructor, and view becomes the first
        // screen.
        view = new GameOverScreen(this);
        controller = new MenuScreen(this);
        overlay = new AboutScreen(this);
        setScreen(view);
    }


    @Override
	public void build() {
		// build reads skin.white, so createSkin must have run first, or a NullPointerException
		// follows.
		super.build();
        int tileCount = 1;
        // The background image is built from skin.white, tinted lightColor and stretched to fill
        // the stage.
        Image bgImage = new Image(new com.badlogic.gdx.graphics.g2d.c_2(skin.white, 1, tileCount, tileCount, tileCount));
        bgImage.setColor(skin.lightColor);
        bgImage.setFillParent(true);
        getStage().addActor(bgImage);
        soundManager.load(ButtonSound.values());
	}

    @Override
    public SkinAssets createSkin() {
        // Also stored in the typed field so later code can reach the GameSkinLoader members.
        return skin = new GameSkinLoader();
    }


    @Override
    public void onStart() {
        dialogHandler.showDialog(new ListDialog(this, skin.skin));
    }

    public void reportScore(int score, boolean success) {
        HashMap<String, String> params = new HashMap<>();
        // Values are logged as strings: score 42 with success true gives Score "42" and Success
        // "true".
        params.put("Score", String.valueOf(score));
        params.put("Success", String.valueOf(success));
        logScoreEvent(params);
    }

    @Override
    public AppPreferences createState() {
        return state = new Preferences();
    }

    public void reportEmpty() {
        HashMap<String, String> params = new HashMap<>();
        // Logs an event whose parameter map is empty.
        logEvent(params);
    }

    @Override
    public void loadAssets() {
        // Uses skin.skin, which must be loaded before this call.
        dialogRegistry.register(new StackedButtonDialog(this, skin.skin), new TwoButtonDialog(this, skin.skin));
    }

    public void onMove(int steps) {
        listener.onMove(steps);
    }

    public void onShare() {
        listener.onShare();
    }


    @Override
    public Color getBackground() {
        return skin.lightColor;
    }
}
