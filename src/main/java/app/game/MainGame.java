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



    public GameOverScreen view;
    public MenuScreen controller;
    public AboutScreen overlay;
    public Preferences state;
    public final RateFlowManager rating = new RateFlowManager();


    public MainGame(Platform adService, GameListener listener) {
        super(adService);
        this.listener = listener;
    }

    @Override
    public void initUi() {
        // Screens are created in initUi rather than in the constructor, and view becomes the first
        // screen.
        view = new GameOverScreen(this);
        controller = new MenuScreen(this);
        overlay = new AboutScreen(this);
        setScreen(view);
    }


    @Override
	public void createStage() {
		// createStage reads assets.white, so createSkinAssets must have run first, or a NullPointerException
		// follows.
		super.createStage();
        int tileCount = 1;
        // The background image is built from skin.white, tinted lightColor and stretched to fill
        // the stage.
        Image bgImage = new Image(new NinePatch(assets.white, 1, tileCount, tileCount, tileCount));
        bgImage.setColor(assets.lightColor);
        bgImage.setFillParent(true);
        getStage().addActor(bgImage);
        updateChecker.load(ButtonSound.values());
	}

    @Override
    public SkinAssets createSkinAssets() {
        // Also stored in the typed field so later code can reach the GameSkinLoader members.
        return assets = new GameSkinLoader();
    }


    @Override
    public void initServices() {
        interstitialAds.attachStoreDialog(new ListDialog(this, assets.skin));
        loadAssets();
    }

    public void reportScore(int score, boolean success) {
        HashMap<String, String> params = new HashMap<>();
        // Values are logged as strings: score 42 with success true gives Score "42" and Success
        // "true".
        params.put("Score", String.valueOf(score));
        params.put("Success", String.valueOf(success));
        logParameters(params);
    }

    @Override
    public AppPreferences createPreferences() {
        return state = new Preferences();
    }

    public void reportEmpty() {
        HashMap<String, String> params = new HashMap<>();
        // Logs an event whose parameter map is empty.
        logProperties(params);
    }

    public void loadAssets() {
        // Uses skin.skin, which must be loaded before this call.
        rating.register(new StackedButtonDialog(this, assets.skin), new TwoButtonDialog(this, assets.skin));
    }

    public void onMove(int steps) {
        listener.onMove(steps);
    }

    public void onShare() {
        listener.onShare();
    }


    @Override
    public Color getBackgroundColor() {
        return assets.lightColor;
    }
}
