/* Stand-in for Play Games v1 com.google.android.gms.games.LeaderboardsClient (not available here):
   submitted scores are logged (tag "LeaderboardsClient"); the leaderboard intent is a plain
   VIEW_LEADERBOARD intent for the id. */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {
    private final String packageName;

    LeaderboardsClient(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Only logs; the real client submits the score.
     */
    public void submitScore(String leaderboardId, long score) {
        Log.d("LeaderboardsClient", "submitScore " + leaderboardId + " " + score);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .setPackage(packageName)
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
        return Tasks.forResult(intent);
    }
}
