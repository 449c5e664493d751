/*
 * Plays the dot-trapping game end to end through the hosted app: it taps board cells by screen
 * position, then checks the step counter, the win and loss dialogs, the stored best score, the
 * analytics and leaderboard log lines, and restarting. Cells are numbered 0 to 80, and GameBoard's
 * static row, col, neighbours and nextStep helpers are also called directly. Tests write obstacles
 * straight into the board's fields to get a fixed position instead of the random start.
 */
package app.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.game.MainGame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calrator.dottrap.host.GameHost;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {
    private GameHost host;
    private MainGame game;

    /**
     * Starts the app, lets half a second pass, dismisses the intro with its GOT IT button and
     * waits again, so the board is in place before it is looked up.
     */
    private GameBoard start() {
        host = GameHost.start();
        game = (MainGame) host.game();
        host.advance(0.5f);
        host.tap("GOT IT");
        host.advance(0.5f);
        return board();
    }

    private GameBoard board() {
        for (Actor actor : game.gameScreen.contentTable.getChildren()) {
            if (actor instanceof GameBoard) {
                return (GameBoard) actor;
            }
        }
        throw new AssertionError("no board on " + host.describe());
    }

    /** Taps the dot of a cell on the screen (the board's layout: 9.5 cells wide, odd rows shifted half a cell). */
    private void tapCell(GameBoard board, int cell) {
        // Cell size fits 9.5 columns across and 9 rows down, whichever is tighter; on a 950 by 900
        // board both give 100, and a cell in row 1, column 0 lands at x = (0 + 0.5 + 0.5) * 100 =
        // 100 and y = 900 - 1.5 * 100 = 750, since y counts up from the bottom while rows count
        // down.
        float size = Math.min(board.getWidth() / 9.5f, board.getHeight() / 9);
        float x = (board.getWidth() - size * 9.5f) / 2 + (GameBoard.col(cell) + 0.5f + GameBoard.row(cell) % 2 * 0.5f) * size;
        float y = board.getHeight() - (board.getHeight() - size * 9) / 2 - (GameBoard.row(cell) + 0.5f) * size;
        // The board-local point goes to stage and then to screen coordinates, because host.tap
        // takes screen positions.
        Vector2 point = board.getStage().stageToScreenCoordinates(board.localToStageCoordinates(new Vector2(x, y)));
        host.tap(point.x, point.y);
    }

    /** Clears the board, then walls the red dot in on all sides but the given free cells; further cells become obstacles. */
    private static void wall(GameBoard board, int[] free, int... blocked) {
        // Free cells are cleared after the neighbours are walled and blocked cells are set last,
        // so a cell in both lists ends up blocked.
        Arrays.fill(board.obstacles, false);
        for (int n : GameBoard.neighbours(board.redCell)) {
            board.obstacles[n] = true;
        }
        for (int n : free) {
            board.obstacles[n] = false;
        }
        for (int n : blocked) {
            board.obstacles[n] = true;
        }
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(tag) && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Before
    @After
    public void signOut() throws Exception {
        Field account = GoogleSignIn.class.getDeclaredField("account");
        account.setAccessible(true);
        account.set(null, null);
    }

    @Test
    public void winStoresTheBestAndSubmitsItOnceSignedInAndTryAgainStartsANewBoard() {
        GameBoard board = start();
        assertEquals(40, board.redCell);
        // Only 41 stays open around the dot at 40, and 42, 32 and 50 are walled too, so the first
        // tap moves the dot to 41.
        wall(board, new int[]{41}, 42, 32, 50);
        tapCell(board, 0);
        assertEquals(41, board.redCell);
        tapCell(board, 40);
        tapCell(board, 1);
        assertTrue(host.texts().contains("STEPS : 2"));
        host.advance(0.6f);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("CONGRATULATIONS") && texts.contains("TRAPPED IN 2 STEPS"));
        assertEquals(2, game.settings.getBestSteps());
        assertTrue(logged("Analytics", "Success=true"));
        // Not signed in yet, so no score submission is logged after the first win.
        assertFalse(logged("LeaderboardsClient", "submitScore"));

        host.tap("LEADERBOARD");
        Intent signIn = shadowOf(host.activity).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        // Delivers the sign-in activity's result by hand; the second leaderboard tap then opens
        // the scores screen while the win dialog stays up.
        shadowOf(host.activity).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", "player"));
        host.tap("LEADERBOARD");
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES",
                shadowOf(host.activity).getNextStartedActivity().getAction());
        assertTrue(host.texts().contains("CONGRATULATIONS"));

        host.tap("TRY AGAIN");
        host.advance(0.5f);
        assertNotSame(board, board());
        assertTrue(host.texts().containsAll(Arrays.asList("BEST : 2", "STEPS : 0")));
        board = board();
        wall(board, new int[]{41});
        tapCell(board, 41);
        host.advance(0.6f);
        assertTrue(host.texts().contains("TRAPPED IN 1 STEPS"));
        // The best drops from 2 to 1, so fewer steps count as better, and now that the player is
        // signed in the score is submitted.
        assertEquals(1, game.settings.getBestSteps());
        assertTrue(logged("LeaderboardsClient", "submitScore YOUR_LEADERBOARD_ID 1"));
    }

    @Test
    public void lossFromAFreshBoardShowsTheMissedDialogAndKeepsNoBest() {
        GameBoard board = start();
        // Each pass taps the free cell farthest from the dot by row plus column distance, leaving
        // it room to escape; the cap of 20 taps ends the loop if it never does.
        for (int taps = 0; taps < 20 && !board.finished; taps++) {
            int far = -1;
            for (int cell = 0; cell < 81; cell++) {
                if (!board.obstacles[cell] && cell != board.redCell && (far < 0 || distance(board, cell) > distance(board, far))) {
                    far = cell;
                }
            }
            tapCell(board, far);
        }
        assertEquals(GameBoard.OFF_BOARD, board.redCell);
        host.advance(0.6f);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("THE RED DOT HAS SLIPPED AWAY..:)"));
        assertTrue(texts.contains("GAME OVER") || texts.contains("YOU MISSED") || texts.contains("ALL OVER")
                || texts.contains("BETTER LUCK, NEXT TIME"));
        // A lost game stores no best, and the board shows N/A for it.
        assertEquals(0, game.settings.getBestSteps());
        assertTrue(logged("Analytics", "Success=false"));
        assertTrue(texts.contains("BEST : N/A"));
    }

    private static int distance(GameBoard board, int cell) {
        return Math.abs(GameBoard.row(cell) - GameBoard.row(board.redCell)) + Math.abs(GameBoard.col(cell) - GameBoard.col(board.redCell));
    }

    @Test
    public void edgeNeighboursTrappedDotIgnoredTapsAStepAndRestart() {
        assertArrayEquals(new int[]{1, 9}, GameBoard.neighbours(0));
        assertArrayEquals(new int[]{16, 8, 26}, GameBoard.neighbours(17));
        assertArrayEquals(new int[]{79, 70, 71}, GameBoard.neighbours(80));
        boolean[] obstacles = new boolean[81];
        // On an empty board the dot at 10 steps to 9, and from 9 it leaves the board.
        assertEquals(9, GameBoard.nextStep(obstacles, 10));
        assertEquals(GameBoard.OFF_BOARD, GameBoard.nextStep(obstacles, 9));
        for (int n : GameBoard.neighbours(40)) {
            obstacles[n] = true;
        }
        assertEquals(GameBoard.NO_MOVE, GameBoard.nextStep(obstacles, 40));
        obstacles[41] = false;
        for (int n : new int[]{42, 32, 50}) {
            obstacles[n] = true;
        }
        // The only open neighbour is returned even though the cells past it are walled.
        assertEquals(41, GameBoard.nextStep(obstacles, 40));

        GameBoard board = start();
        int obstacle = 0;
        while (!board.obstacles[obstacle]) {
            obstacle++;
        }
        // Tapping an existing obstacle and then the dot's own cell changes nothing: the counter
        // stays at 0 and the dot stays at 40.
        tapCell(board, obstacle);
        tapCell(board, 40);
        assertTrue(host.texts().contains("STEPS : 0"));
        assertEquals(40, board.redCell);
        int free = 0;
        // Picks the first cell that is free and not next to the dot, so the tap places an obstacle
        // away from it.
        while (board.obstacles[free] || GameBoard.isNeighbour(40, free)) {
            free++;
        }
        tapCell(board, free);
        // The tapped cell becomes an obstacle, the dot takes one step to a neighbouring cell, and
        // the counter reads 1.
        assertTrue(board.obstacles[free] && GameBoard.isNeighbour(40, board.redCell));
        assertTrue(host.texts().contains("STEPS : 1"));
        host.tap("RESTART");
        host.advance(0.5f);
        assertNotSame(board, board());
        assertTrue(host.texts().contains("STEPS : 0"));
    }
}
