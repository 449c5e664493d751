package app.screen;

import app.game.MainGame;

import app.ads.BannerSize;

import app.nativeads.NativeAdIconActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Scaling;

import app.game.ButtonSound;

public class MenuScreen extends BaseScreen implements Runnable {

    final Table titleTable = new Table();
    final Table menuTable = new Table();
    final TextButton backButton = new TextButton("BACK", game.assets.skin);
    final TextButton aboutButton = new TextButton("ABOUT", game.assets.skin);
    private final TextButton consentButton = new TextButton("CONSENT", game.assets.skin);
    private final TextButton adsButton = new TextButton("PERSONALIZE ADS", game.assets.skin);
    private final TextButton storeButton = new TextButton("STORE", game.assets.skin);
    TextButton shareButton = new TextButton("SHARE", game.assets.skin);
    TextButton moreGamesButton = new TextButton("MORE GAMES", game.assets.skin);
    /**
     * The native ad icon is created once per screen instance with size 90.
     */
    private final NativeAdIconActor bannerAd = game.nativeAds.createIcon(90);
    final CheckBox soundCheckBox;

    public MenuScreen(final MainGame game) {
        super(game);
        menuTable.defaults().pad(15);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Leaving for the game screen happens only when no medium banner is showing, no
                // interstitial is loaded and ads are not paused; otherwise the click only plays a
                // sound.
                if (game.isBannerShowing(BannerSize.MEDIUM)) {
                    game.playSound(ButtonSound.BTN);
                } else if (game.interstitial.isLoaded()) {
                    game.playSound(ButtonSound.BTN);
                } else if (game.adManager.isAdsPaused()) {
                    game.playSound(ButtonSound.BTN);
                } else {
                    game.playSound(ButtonSound.BTN);
                    game.setScreen(game.gameScreen);
                    super.clicked(event, x, y);
                }
            }
        });
        soundCheckBox = new CheckBox("SOUND", game.assets.skin);
        soundCheckBox.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The stored setting is flipped from its own value, not read from the checkbox
                // state, so the two can drift apart if they ever differ.
                game.settings.setSoundOn(!game.settings.isSoundOn());
                super.clicked(event, x, y);
            }
        });
        soundCheckBox.getImage().setScaling(Scaling.g);
        soundCheckBox.getImageCell().width(32).height(32);
        soundCheckBox.getImageCell().padRight(20);
        // The initial checked state is copied from settings when the screen is built.
        soundCheckBox.setChecked(game.settings.isSoundOn());
        aboutButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setScreen(game.aboutScreen);
                game.playSound(ButtonSound.BTN);
                super.clicked(event, x, y);
            }
        });
        moreGamesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(ButtonSound.BTN);
                game.openMoreGames();
            }
        });

        shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(ButtonSound.BTN);
                game.shareGame();
            }
        });
        consentButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(ButtonSound.BTN);
                // Reopens this same menu screen with a flag set to TRUE.
                game.setScreenWithFlag(game.menuScreen, Boolean.TRUE);
                super.clicked(event, x, y);
            }
        });
        // The constructed style is not stored anywhere.
        new Window.WindowStyle(game.assets.smallFont, Color.e, new NinePatchDrawable(game.assets.atlas.k("button")));
        adsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(ButtonSound.BTN);
                game.interstitial.show(game.getViewport());
                super.clicked(event, x, y);
            }
        });
        storeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(ButtonSound.BTN);
                game.adManager.refresh();
                game.adManager.attach(game.getViewport());
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    protected void buildLayout() {
        contentTable.clear();
        titleTable.clear();
        titleTable.right().add(backButton).width(100).height(50);
        contentTable.add(titleTable).width(600).row();
        contentTable.add(menuTable).height(800);
        // menuTable is cleared after it is added to contentTable and refilled in place, so each
        // relayout starts from an empty menu.
        menuTable.clear();
        menuTable.top().add(bannerAd).padBottom(15).row();
        menuTable.add(soundCheckBox).row();
        // Store, personalize-ads and consent buttons are added only when their checks pass, so the
        // menu length changes with platform and consent state.
        if (game.isStoreSupported()) {
            menuTable.add(storeButton).width(280).height(70).row();
        }
        menuTable.add(shareButton).width(280).height(70).row();
        menuTable.add(moreGamesButton).width(280).height(70).row();
        if (game.isPersonalizeAdsAvailable()) {
            menuTable.add(adsButton).width(280).height(70).row();
        }
        if (game.isConsentAvailable()) {
            menuTable.add(consentButton).width(280).height(70).row();
        }
        menuTable.add(aboutButton).width(280).height(70).row();

        contentTable.padBottom(30);
        // Each layout pass prepares an interstitial and places the banner again for the current
        // viewport.
        game.interstitial.prepare(game.getViewport());
        game.adManager.placeBanner(game.getViewport());
    }

    void startGame() {
        game.resetGame();
        // Returns to the menu screen itself after resetting the game.
        game.setScreen(game.menuScreen);
        game.playSound(ButtonSound.BTN);
    }

    @Override
    public void run() {
        startGame();
    }

    @Override
    public void show() {
        super.show();
        game.adManager.refresh();
    }

    @Override
    protected void relayout() {
        buildLayout();
    }
}
