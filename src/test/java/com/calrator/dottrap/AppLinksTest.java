/*
 * Checks where the menu and about-screen links lead: share and feedback through a chooser, the
 * store and developer pages, and social pages through an installed app or the web. Helpers set up
 * Robolectric's package manager, either with installed packages or with a browser that handles
 * only https. Other helpers read analytics event names from the Analytics log tag. about taps
 * ABOUT and then each given label in turn, advancing half a second after each tap so dialogs are
 * up before the next one.
 */
package com.calrator.dottrap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.calrator.dottrap.host.GameHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLinksTest {
    private static final String DETAILS = "https://play.google.com/store/apps/details?id=com.calrator.dottrap";
    private static final String DEVELOPER = "https://play.google.com/store/apps/developer?id=Calrator";

    /**
     * Opens the menu through the settingsImage actor found by Play.actor; no time is advanced
     * afterwards.
     */
    private static GameHost menu() {
        GameHost host = Play.start();
        host.tap(Play.actor(host, "settingsImage"));
        return host;
    }

    private static GameHost about(String... taps) {
        GameHost host = menu();
        host.tap("ABOUT");
        host.advance(0.5f);
        for (String text : taps) {
            host.tap(text);
            host.advance(0.5f);
        }
        return host;
    }

    /**
     * Registers bare PackageInfo entries with only a name, enough for code that checks whether a
     * package is installed.
     */
    private static void install(String... packages) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(pm).installPackage(info);
        }
    }

    /** Only the web browser handles links, and a start nothing handles fails as on a device. */
    private static void browserOnly(GameHost host) {
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.Browser");
        shadowOf(host.activity.getPackageManager()).addActivityIfNotPresent(browser);
        // The filter matches only ACTION_VIEW with the DEFAULT category and the https scheme, so
        // links with app-specific schemes find no handler.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(host.activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        shadowOf(host.activity.getApplication()).checkActivities(true);
    }

    private static List<String> socialPages(GameHost host) {
        List<String> pages = new ArrayList<>();
        for (Actor icon : ((Table) Play.actor(host, "iconTable")).getChildren()) {
            host.tap(icon);
            Intent intent = Play.started(host);
            // Records the data URI, followed by a space, "@" and the package name when the intent
            // targets a specific package.
            pages.add(intent.getDataString() + (intent.getPackage() == null ? "" : " @" + intent.getPackage()));
        }
        return pages;
    }

    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.startsWith("event ")) {
                // Messages look like "event NAME {...}"; element 1 after splitting on spaces is
                // the event name.
                events.add(item.msg.split(" ")[1]);
            }
        }
        return events;
    }

    private static Intent chosen(GameHost host) {
        Intent chooser = Play.started(host);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real intent travels inside the chooser's EXTRA_INTENT and is read with the typed
        // overload.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void shareOffersTheStoreLinkToAnyApp() {
        GameHost host = menu();
        host.tap("SHARE");
        Intent share = chosen(host);
        assertEquals("text/plain", share.getType());
        // The shared text ends with a newline followed by the store details link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + DETAILS));
        assertTrue(events().contains("SHARE_CLICKED"));
    }

    @Test
    public void moreGamesOpensTheDeveloperPage() {
        GameHost host = menu();
        host.tap("MORE GAMES");
        assertEquals(DEVELOPER, Play.started(host).getDataString());
        assertTrue(events().contains("MORE_GAMES_CLICKED"));
    }

    @Test
    public void rateOpensTheStorePage() {
        GameHost host = about("RATE US", "YES, RATE");
        Intent rate = Play.started(host);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(DETAILS, rate.getDataString());
        assertTrue(events().contains("RATE_GAME_CLICKED"));
    }

    @Test
    public void feedbackComposesAMailToSupport() {
        GameHost host = about("RATE US", "NOT REALLY", "SEND");
        Intent mail = chosen(host);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"support@calrator.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(events().contains("MAIL_COMPOSER_OPENED"));
    }

    @Test
    public void socialIconsOpenTheInstalledApps() {
        install("com.facebook.katana", "com.twitter.android");
        GameHost host = about();
        // Two social apps are installed, so their links use app schemes with an id; the third icon
        // opens a web URL pinned to its app's package, and the start succeeds because this test
        // does not turn on activity checking.
        assertEquals(List.of("fb://page/0000000000", "twitter://user?user_id=0000000000",
                "http://instagram.com/_u/calrator @com.instagram.android"), socialPages(host));
        // One SOCIAL_PAGE_OPENED event per icon, three in all.
        assertEquals(3, events().stream().filter("SOCIAL_PAGE_OPENED"::equals).count());
    }

    @Test
    public void linksFallBackToTheWebWhenNoAppHandlesThem() {
        // With the store package and one social package installed, app links are tried first;
        // under browserOnly those starts fail, and the https pages in the assertions below are
        // what gets opened.
        install("com.android.vending", "com.facebook.katana");
        GameHost host = menu();
        browserOnly(host);
        host.tap("MORE GAMES");
        assertEquals(DEVELOPER, Play.started(host).getDataString());
        host.tap("ABOUT");
        host.advance(0.5f);
        assertEquals(List.of("https://www.facebook.com/calrator", "https://twitter.com/calrator",
                "https://www.instagram.com/calrator"), socialPages(host));
        host.tap("RATE US");
        host.advance(0.5f);
        host.tap("YES, RATE");
        assertEquals(DETAILS, Play.started(host).getDataString());
        // Events with the _E suffix are expected on this path.
        assertTrue(events().containsAll(List.of("MORE_GAMES_CLICKED_E", "RATE_GAME_CLICKED_E")));
    }

    @Test
    public void feedbackWithoutAMailAppSaysSo() {
        GameHost host = about("RATE US", "NOT REALLY");
        // Activity checking is on and no mail handler is registered, so starting the composer
        // fails.
        shadowOf(host.activity.getApplication()).checkActivities(true);
        host.tap("SEND");
        assertEquals("Your device doesn't support the composer sheet.", ShadowToast.getTextOfLatestToast());
        // The failure is also logged with is_failed=true.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(item -> item.msg.contains("is_failed=true")));
    }
}
