/*
 * Top-level game application built on BaseGameApp. It supplies the skin loader, preferences, stage
 * background, screens and services through overridden hooks. Score submission and leaderboard
 * requests go to the host GameListener. createSkinAssets stores assets, and createStage,
 * initServices, registerRateDialogs and getBackgroundColor read it, so it has to run before them.
 * The report helpers pack values into string maps for the base logging calls.
 */
package app.game;

import app.core.AppPreferences;
import app.core.Platform;
import app.core.SkinAssets;

import app.dialog.ListDialog;
import app.dialog.RateFlowManager;
import app.dialog.StackedButtonDialog;
import app.dialog.TwoButtonDialog;

import app.core.BaseGameApp;

import app.screen.AboutScreen;
import app.screen.GameOverScreen;
import app.screen.MenuScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.HashMap;

public class MainGame extends BaseGameApp {

    GameListener listener;
    public GameSkinLoader assets;



    public GameOverScreen gameScreen;
    public MenuScreen menuScreen;
    public AboutScreen aboutScreen;
    public Preferences settings;
    public final RateFlowManager rating = new RateFlowManager();


    /**
     * listener is stored without a check. submitScore and showLeaderboard call it directly.
     */
    public MainGame(Platform platform, GameListener listener) {
        super(platform);
        this.listener = listener;
    }

    @Override
    public void initUi() {
        // Screens are created in initUi rather than in the constructor, and gameScreen becomes the first
        // screen.
        gameScreen = new GameOverScreen(this);
        menuScreen = new MenuScreen(this);
        aboutScreen = new AboutScreen(this);
        setScreen(gameScreen);
    }


    @Override
	public void createStage() {
		// createStage reads assets.white, so createSkinAssets must have run first, or a NullPointerException
		// follows.
		super.createStage();
        // The background image is built from assets.white, tinted lightColor and stretched to fill
        // the stage.
        Image bgImage = new Image(new NinePatch(assets.white, 1, 1, 1, 1));
        bgImage.setColor(assets.lightColor);
        bgImage.setFillParent(true);
        getStage().addActor(bgImage);
        // Loads all four ButtonSound entries after the background actor is in place.
        soundManager.load(ButtonSound.values());
	}

    @Override
    public SkinAssets createSkinAssets() {
        // Assigns and returns in one expression, so the field keeps the loader for the other
        // hooks.
        return assets = new GameSkinLoader();
    }


    @Override
    public void initServices() {
        // The store dialog draws with assets.skin, like the rate dialogs registered next.
        purchaseController.attachStoreDialog(new ListDialog(this, assets.skin));
        registerRateDialogs();
    }

    public void reportScore(int score, boolean success) {
        HashMap<String, String> params = new HashMap<>();
        // Values are logged as strings: score 12 with success true becomes Score=12, Success=true.
        params.put("Score", String.valueOf(score));
        params.put("Success", String.valueOf(success));
        logParameters(params);
    }

    @Override
    public AppPreferences createPreferences() {
        // Keeps the typed object so game code can call methods such as getBestSteps without a
        // cast.
        return settings = new Preferences();
    }

    public void reportEmpty() {
        HashMap<String, String> params = new HashMap<>();
        // Passes an empty map to logProperties.
        logProperties(params);
    }

    public void registerRateDialogs() {
        // Uses assets.skin, which must be loaded before this call.
        rating.register(new StackedButtonDialog(this, assets.skin), new TwoButtonDialog(this, assets.skin));
    }

    public void submitScore(int steps) {
        listener.submitScore(steps);
    }

    public void showLeaderboard() {
        listener.showLeaderboard();
    }


    @Override
    public Color getBackgroundColor() {
        // Same color as the background image tint set in createStage.
        return assets.lightColor;
    }
}
