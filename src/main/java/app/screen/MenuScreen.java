/*
 * Shows the menu screen: a back button, a native ad icon, a sound checkbox and a column of buttons
 * for the store, sharing, more games, ad personalisation, privacy consent and the about screen.
 * The widgets and their listeners are built once in the constructor. buildLayout() re-adds them to
 * cleared tables and chooses which optional buttons appear from the store, ATT and privacy-options
 * state at that moment, then shows again any open ATT or store dialog. The screen is also a
 * Runnable: the consent button passes game.menuScreen as the form's callback, and run() goes to
 * the game screen with an interstitial.
 */
package app.screen;

import app.game.MainGame;

import app.ads.BannerSize;

import app.nativeads.NativeAdIcon;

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
     * Created once, 90 px, and placed at the top of the menu on every layout pass.
     */
    private final NativeAdIcon nativeAdIcon = game.nativeAds.createIcon(90);
    /**
     * Final but assigned in the constructor, since its listener and sizing must be set up there.
     */
    final CheckBox soundCheckBox;

    public MenuScreen(final MainGame game) {
        super(game);
        menuTable.defaults().pad(15);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Leaving for the game screen happens only when no medium native ad is showing and
                // neither the ATT-settings dialog nor the store dialog is open; otherwise the click
                // only plays a sound.
                if (game.isNativeAdShowing(BannerSize.MEDIUM)) {
                    game.playSound(ButtonSound.BTN);
                } else if (game.attManager.isSettingsDialogShowing()) {
                    game.playSound(ButtonSound.BTN);
                } else if (game.purchaseController.isDialogAttached()) {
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
                // Flips the stored flag instead of reading the checkbox; the two agree because the
                // checkbox starts from the stored value below and each click toggles both.
                game.settings.setSoundOn(!game.settings.isSoundOn());
                super.clicked(event, x, y);
            }
        });
        // The tick image is stretched to fill a 32x32 cell, with a 20 px gap before the label.
        soundCheckBox.getImage().setScaling(Scaling.stretch);
        soundCheckBox.getImageCell().width(32).height(32);
        soundCheckBox.getImageCell().padRight(20);
        // Read only at construction; later changes go through the click listener above.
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
                game.openMoreApps();
            }
        });

        shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(ButtonSound.BTN);
                game.shareApp();
            }
        });
        consentButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(ButtonSound.BTN);
                // Opens the privacy-options form; this screen's run() is called when it closes.
                game.showConsentForm(game.menuScreen, Boolean.TRUE);
                super.clicked(event, x, y);
            }
        });
        new Window.WindowStyle(game.assets.smallFont, Color.WHITE, new NinePatchDrawable(game.assets.atlas.createPatch("button")));
        adsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(ButtonSound.BTN);
                game.attManager.showSettingsDialog(game.getStage());
                super.clicked(event, x, y);
            }
        });
        storeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(ButtonSound.BTN);
                // The store dialog is refreshed on each click before it is shown, and also on each
                // show() of this screen.
                game.purchaseController.refreshStoreDialog();
                game.purchaseController.showStoreDialog(game.getStage());
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    protected void buildLayout() {
        // contentTable and both inner tables are cleared so a repeated layout pass starts from
        // empty rows.
        contentTable.clear();
        titleTable.clear();
        titleTable.right().add(backButton).width(100).height(50);
        contentTable.add(titleTable).width(600).row();
        // menuTable is 800 px tall, and top() keeps its rows packed from the top edge.
        contentTable.add(menuTable).height(800);
        menuTable.clear();
        menuTable.top().add(nativeAdIcon).padBottom(15).row();
        menuTable.add(soundCheckBox).row();
        // The optional buttons are decided anew on each layout pass, so a change in store, ATT or
        // privacy state appears only after the next buildLayout().
        if (game.isStoreAvailable()) {
            menuTable.add(storeButton).width(280).height(70).row();
        }
        menuTable.add(shareButton).width(280).height(70).row();
        menuTable.add(moreGamesButton).width(280).height(70).row();
        // The ad-personalisation button is offered only while ATT is denied.
        if (game.attManager.isDenied()) {
            menuTable.add(adsButton).width(280).height(70).row();
        }
        if (game.isPrivacyOptionsRequired()) {
            menuTable.add(consentButton).width(280).height(70).row();
        }
        menuTable.add(aboutButton).width(280).height(70).row();

        contentTable.padBottom(30);
        // Each layout pass shows the ATT-settings and store dialogs again if they are open, so
        // they stay in place after the rebuild.
        game.attManager.showSettingsDialogIfAttached(game.getStage());
        game.purchaseController.showDialogIfAttached(game.getStage());
    }

    /**
     * Called through run() after the consent form closes. It requests an interstitial, then
     * switches screens and plays the sound.
     */
    void startGame() {
        game.showInterstitial();
        // Goes to the game screen, which starts a new game.
        game.setScreen(game.gameScreen);
        game.playSound(ButtonSound.BTN);
    }

    @Override
    public void run() {
        startGame();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(); the store dialog content is refreshed before the first layout
        // pass of this showing.
        game.purchaseController.refreshStoreDialog();
    }

    @Override
    protected void relayout() {
        buildLayout();
    }
}
