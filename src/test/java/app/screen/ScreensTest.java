/*
 * Drives the game's screens through GameHost by tapping text labels or actors and advancing time.
 * It then asserts the current screen class, the texts on stage, the intents the activity started
 * and what was logged. Each call to start builds a fresh host and game. A second start within one
 * test therefore checks state kept from the first, such as the dismissed tutorial and the sound
 * setting. Each tap helper advances 0.5 s afterwards, so transitions finish before the next
 * assertion.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.game.MainGame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calrator.dottrap.host.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private GameHost host;
    private MainGame game;

    /**
     * When pastTutorial is true, the first-run tutorial is dismissed with GOT IT; callers passing
     * false either inspect the tutorial or expect it to be gone already.
     */
    private void start(boolean pastTutorial) {
        host = GameHost.start();
        game = (MainGame) host.game();
        // Half a second lets the first screen settle before any texts are read.
        host.advance(0.5f);
        if (pastTutorial) {
            tap("GOT IT");
        }
    }

    private void tap(String text) {
        host.tap(text);
        host.advance(0.5f);
    }

    private void tap(Actor actor) {
        host.tap(actor);
        host.advance(0.5f);
    }

    private void shows(Class<?> screen, String... texts) {
        assertEquals(screen, game.getScreen().getClass());
        // host.describe() is the failure message, so a missing label reports what the stage
        // actually holds.
        assertTrue(host.describe(), host.texts().containsAll(Arrays.asList(texts)));
    }

    private String startedUrl(String action) {
        // getNextStartedActivity consumes the intent, so consecutive calls check consecutive
        // starts; if nothing was started, getAction on null throws.
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return String.valueOf(intent.getData());
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tutorialShowsOnTheFirstRunOnlyWithTheInfoRowHidden() {
        start(false);
        List<String> texts = host.texts();
        assertTrue(texts.containsAll(Arrays.asList("> ONE STEP AT A TIME.", "> THINK TWICE BEFORE YOU TAP.", "GOT IT")));
        // While the tutorial is up, the game-over controls such as RESTART are not shown.
        assertFalse(texts.contains("RESTART"));
        tap("GOT IT");
        shows(GameOverScreen.class, "BEST : N/A", "STEPS : 0", "RESTART", "SURROUND THE RED DOT BEFORE IT ESCAPES.");
        assertFalse(host.texts().contains("GOT IT"));
        tap("RESTART");
        assertFalse(host.texts().contains("GOT IT"));
        // A second launch in the same test: the tutorial stays dismissed, so the game-over screen
        // appears without GOT IT.
        start(false);
        shows(GameOverScreen.class, "RESTART");
        assertFalse(host.texts().contains("GOT IT"));
    }

    @Test
    public void backAsksToQuitOnceNoClosesAndYesExits() {
        start(true);
        tap("RESTART");
        host.back();
        host.back();
        // Two back presses still give a single quit prompt, so pressing back while it is open does
        // not stack another.
        assertEquals(1, Collections.frequency(host.texts(), "WANT TO QUIT ?"));
        tap("NO");
        assertFalse(host.texts().contains("WANT TO QUIT ?"));
        assertFalse(host.activity.isFinishing());
        // Reopens the prompt; YES then finishes the activity.
        host.back();
        tap("YES");
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void menuSoundStoreShareMoreGamesAboutAndBack() {
        start(true);
        tap(game.gameScreen.settingsImage);
        shows(MenuScreen.class, "BACK", "SOUND", "STORE", "SHARE", "MORE GAMES", "ABOUT");
        // Turning SOUND off is checked again after a fresh start at the end, together with the
        // checkbox state.
        tap("SOUND");
        assertFalse(game.settings.isSoundOn());
        tap("STORE");
        tap("BACK");
        // Neither the BACK label nor a system back closes the store dialog, and back here does not
        // raise the quit prompt; CANCEL closes it.
        host.back();
        shows(MenuScreen.class, "PURCHASE STORE", "REMOVE ADS", "BUY");
        assertFalse(host.texts().contains("WANT TO QUIT ?"));
        tap("CANCEL");
        assertFalse(host.texts().contains("PURCHASE STORE"));
        tap("SHARE");
        Intent share = shadowOf(host.activity).getNextStartedActivity();
        // Share goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/"));
        tap("MORE GAMES");
        assertTrue(startedUrl(Intent.ACTION_VIEW).startsWith("https://play.google.com/"));
        tap("ABOUT");
        shows(AboutScreen.class, "VISIT WEBSITE");
        tap("BACK");
        shows(MenuScreen.class, "SOUND");
        tap("BACK");
        shows(GameOverScreen.class, "RESTART");

        start(false);
        assertFalse(game.settings.isSoundOn());
        assertFalse(game.menuScreen.soundCheckBox.isChecked());
    }

    @Test
    public void aboutLinksSocialIconsRateFlowAndBack() {
        start(true);
        tap(game.gameScreen.settingsImage);
        tap("ABOUT");
        shows(AboutScreen.class, "Dot Trap - 1.0.13", "By Calrator", "follow for updates");
        tap("VISIT WEBSITE");
        assertEquals("https://www.calrator.com", startedUrl(Intent.ACTION_VIEW));
        tap("PRIVACY POLICY");
        assertEquals("https://www.calrator.com/privacy-policy", startedUrl(Intent.ACTION_VIEW));
        assertTrue(logged("ABOUT_SCREEN_WEBSITE_CLICKED") && logged("ABOUT_SCREEN_PRIVACY_CLICKED"));
        StringBuilder socials = new StringBuilder();
        // Icons are tapped in table order; each URL is followed by one space, hence the trailing
        // space in the expected string.
        for (Actor icon : game.aboutScreen.iconTable.getChildren()) {
            tap(icon);
            socials.append(startedUrl(Intent.ACTION_VIEW)).append(' ');
        }
        assertEquals("https://www.facebook.com/calrator https://twitter.com/calrator http://instagram.com/_u/calrator ",
                socials.toString());

        tap("RATE US");
        shows(AboutScreen.class, "DO YOU ENJOY PLAYING THIS GAME?");
        // BACK leaves the rate dialog open.
        tap("BACK");
        shows(AboutScreen.class, "DO YOU ENJOY PLAYING THIS GAME?");
        tap("YES, RATE");
        assertTrue(startedUrl(Intent.ACTION_VIEW).startsWith("https://play.google.com/"));
        assertTrue(logged("ABOUT_SCREEN_RATE_CLICKED"));
        tap("RATE US");
        tap("NOT REALLY");
        shows(AboutScreen.class, "SEND FEEDBACK", "TELL US WHAT WE COULD DO BETTER.");
        tap("SEND");
        // Feedback also goes through a chooser; the inner intent carries the recipient address.
        Intent mail = shadowOf(host.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@calrator.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        tap("RATE US");
        tap("NOT REALLY");
        tap("NO THANKS");
        // NO THANKS starts no activity and closes the feedback dialog.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        assertFalse(host.texts().contains("SEND FEEDBACK"));
        // BACK on the about screen returns to the menu, not to the game.
        tap("BACK");
        shows(MenuScreen.class, "SOUND");
    }
}
