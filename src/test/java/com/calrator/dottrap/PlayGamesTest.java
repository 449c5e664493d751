/*
 * Drives the Play Games paths through the launcher. Tapping LEADERBOARD while signed out starts a
 * sign-in request (code 9001), and answering it with an account makes the next tap open the
 * leaderboard (code 9004). A resume signs in silently, and wins submit a score only when signed
 * in. A failed sign-in shows an error dialog. GoogleSignIn keeps the account in a static field, so
 * each test ends by clearing it.
 */
package com.calrator.dottrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.calrator.dottrap.host.GameHost;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    @After
    public void signOut() throws Exception {
        // Clearing the static account stops a sign-in from one test carrying into the next.
        Field account = GoogleSignIn.class.getDeclaredField("account");
        account.setAccessible(true);
        account.set(null, null);
    }

    private static IntentForResult leaderboard(GameHost host) {
        host.tap("LEADERBOARD");
        // Takes the request the tap just started. It must be read before another tap queues a new
        // one.
        return shadowOf(host.activity).getNextStartedActivityForResult();
    }

    private static void answerSignIn(GameHost host, IntentForResult request, Intent data) {
        assertEquals(9001, request.requestCode);
        // A null data intent answers with RESULT_CANCELED, which the failed sign-in test relies
        // on. Otherwise the answer is RESULT_OK with the account extra.
        shadowOf(host.activity).receiveResult(request.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        // The frame lets the launcher handle the result on its main looper.
        host.frame();
    }

    private static List<String> scores() {
        List<String> scores = new ArrayList<>();
        // Score submissions are read back from log entries under the "LeaderboardsClient" tag, one
        // message per call.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LeaderboardsClient")) {
            scores.add(item.msg);
        }
        return scores;
    }

    @Test
    public void leaderboardStartsSignInFirstThenOpensTheLeaderboard() {
        GameHost host = Play.start();
        // Losing reaches the screen that shows the LEADERBOARD button.
        Play.finish(host, false);
        answerSignIn(host, leaderboard(host), new Intent().putExtra("googleSignInAccount", "player"));

        IntentForResult board = leaderboard(host);
        assertEquals(9004, board.requestCode);
        assertEquals("YOUR_LEADERBOARD_ID", board.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    @Test
    public void silentSignInOnResumeGivesTheLeaderboardWithoutAsking() {
        GameHost host = Play.start();
        // An account is stored before the game ends, yet the first tap still asks for sign-in.
        // Only the pause and resume below pick up the stored account.
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra("googleSignInAccount", "player"));
        Play.finish(host, false);
        assertEquals(9001, leaderboard(host).requestCode);

        host.controller.pause().resume();
        host.frame();
        assertEquals(9004, leaderboard(host).requestCode);
    }

    @Test
    public void aWinSubmitsTheBestScoreOnlyWhenSignedInAndNeverZero() {
        GameHost host = Play.start();
        // The first win comes while signed out, so no log entry is expected.
        Play.finish(host, true);
        assertTrue(host.texts().contains("CONGRATULATIONS"));
        assertEquals(new ArrayList<String>(), scores());

        answerSignIn(host, leaderboard(host), new Intent().putExtra("googleSignInAccount", "player"));
        host.tap("TRY AGAIN");
        host.advance(1f);
        Play.finish(host, true);
        // Submitting 0 directly must add no entry, so the only entry is score 1 from the second
        // win.
        host.activity.submitScore(0);
        assertEquals(List.of("submitScore YOUR_LEADERBOARD_ID 1"), scores());
    }

    @Test
    public void failedSignInShowsTheErrorDialogAndStaysSignedOut() {
        GameHost host = Play.start();
        Play.finish(host, false);
        answerSignIn(host, leaderboard(host), null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The expected message is the status code 12501 followed by a colon and an empty text.
        assertEquals("12501: ", shadowOf(dialog).getMessage().toString());
        // After the failure, a new tap still asks for sign-in.
        assertEquals(9001, leaderboard(host).requestCode);
    }
}
