/*
 * Shows the about screen: the title and version, the developer name, a description, three link
 * buttons, a row of social icons and a back button, all placed in the inherited contentTable. The
 * widgets and their click listeners are built once, in the field initializers and the constructor.
 * buildLayout() only re-adds those same widgets to cleared tables, so relayout() can run it again
 * on each layout pass. show() refreshes the description text every time the screen appears. A link
 * or icon click plays the button sound and then opens a URL, the rating flow or a social page; the
 * link clicks also log an analytics event.
 */
package app.screen;

import com.badlogic.gdx.Gdx;

import app.analytics.AnalyticsEvent;
import app.model.SocialId;

import app.game.AboutInfo;
import app.game.ButtonSound;
import app.game.MainGame;

import app.core.AppConfig;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.Locale;

public class AboutScreen extends BaseScreen {

    final Table innerTable = new Table();
    /**
     * These initializers run after super(game) returns, which is why they can read the inherited
     * game and its skin.
     */
    final Label titleLabel = new Label(AppConfig.getTitleAndVersion(), game.assets.skin);
    final Label authorLabel = new Label("By " + AppConfig.getDeveloperName(), game.assets.skin);
    /**
     * Set once here but overwritten in every show(), so the text shown is the description at the
     * moment the screen appears.
     */
    final Label versionLabel = new Label(AboutInfo.getInstance().getDescription(), game.assets.skin);
    final ArrayList<TextButton> linkButtons = new ArrayList<TextButton>();
    final Label followLabel = new Label("follow for updates", game.assets.skin);
    final Table iconTable = new Table();
    final Table backTable = new Table();
    final TextButton backButton = new TextButton("BACK", game.assets.skin);

    public AboutScreen(final MainGame game) {
        super(game);
        // The array position becomes index, which the switch below maps to an action (0 website, 1
        // rate, 2 privacy policy), so reordering titles needs the same change to the cases.
        String[] buttonTitles = {"VISIT WEBSITE", "RATE US", "PRIVACY POLICY"};
        for (int i = 0; i < buttonTitles.length; i++) {
            TextButton button = new TextButton(buttonTitles[i], game.assets.skin);
            // A final copy is needed because an anonymous listener can capture only effectively
            // final locals, not the changing loop variable.
            final int index = i;
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.playSound(ButtonSound.BTN);
                    switch (index) {
                        case 0:
                            Gdx.net.openURI(AppConfig.getDeveloperWebsite());
                            game.logAnalyticsEvent(AnalyticsEvent.ABOUT_SCREEN_WEBSITE_CLICKED,
                                    new String[]{"website", AppConfig.getDeveloperWebsite()});
                            break;
                        case 1:
                            game.rating.open(game.getStage());
                            game.logAnalyticsEvent(AnalyticsEvent.ABOUT_SCREEN_RATE_CLICKED, new String[0]);
                            break;
                        case 2:
                            Gdx.net.openURI(AppConfig.getPrivacyPolicyUrl());
                            game.logAnalyticsEvent(AnalyticsEvent.ABOUT_SCREEN_PRIVACY_CLICKED,
                                    new String[]{"privacy_url", AppConfig.getPrivacyPolicyUrl()});
                            break;
                    }
                    super.clicked(event, x, y);
                }
            });
            linkButtons.add(button);
        }
        // Each icon gets 5 px vertical and 16 px horizontal padding; icons sit side by side in one
        // row, in list order.
        iconTable.defaults().pad(5, 16, 5, 16);
        for (int i = 0; i < AboutInfo.getInstance().socials.getList().size(); i++) {
            // Made final so the icon listener captures the social entry for this iteration.
            final SocialId social = AboutInfo.getInstance().socials.getList().get(i);
            // The atlas region name is the enum constant name in lower case, e.g. a constant FOO
            // looks up region "foo"; Locale.ENGLISH keeps that result the same under any device
            // locale.
            Image image = new Image(game.assets.atlas.findRegion(social.getType().name().toLowerCase(Locale.ENGLISH)));
            image.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    game.playSound(ButtonSound.BTN);
                    game.openSocialPage(social);
                    super.clicked(event, x, y);
                }
            });
            iconTable.add(image).width(44).height(44);
        }
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // While a rate-flow dialog is open the click only plays a sound and stays on this
                // screen; otherwise it goes back to the menu (showDialogIfAttached finds nothing to
                // re-show there).
                if (game.rating.isDialogAttached()) {
                    game.playSound(ButtonSound.BTN);
                } else {
                    game.rating.showDialogIfAttached(game.getStage());
                    game.playSound(ButtonSound.BTN);
                    game.setScreen(game.menuScreen);
                    super.clicked(event, x, y);
                }
            }
        });
        innerTable.defaults().pad(15);
    }

    @Override
    protected void buildLayout() {
        // Both inner tables are emptied first so repeated layout passes do not append duplicate
        // rows; contentTable itself is cleared by BaseScreen.onResize.
        innerTable.clear();
        backTable.clear();
        // right() pushes the 100x50 back button to the right edge of the 600-wide top row.
        backTable.right().add(backButton).width(100).height(50);
        contentTable.add(backTable).width(600).row();
        contentTable.add(innerTable).width(720).height(735);
        // An open rate-flow dialog is shown again on every layout pass, including each relayout.
        game.rating.showDialogIfAttached(game.getStage());
        innerTable.add(titleLabel).row();
        innerTable.add(authorLabel).height(20).row();
        innerTable.add(versionLabel).height(20).padTop(30).row();
        // Buttons are added in the constructor's order, one per row at 340x75.
        for (TextButton button : linkButtons) {
            innerTable.add(button).width(340).height(75).row();
        }
        innerTable.add(followLabel).padTop(15).height(30).row();
        innerTable.add(iconTable).width(720).row();
        contentTable.padBottom(100);
    }

    @Override
    public void show() {
        super.show();
        // super.show() has already replaced contentTable; this only refreshes the label text, and
        // buildLayout() places the widgets.
        versionLabel.setText(AboutInfo.getInstance().getDescription());
    }

    @Override
    protected void relayout() {
        buildLayout();
    }
}
