// Stand-in for Google Play services sign-in and games, which no registry serves: see the README's stubs/ section.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

/** The stand-in player's leaderboards: the best score submitted to each leaderboard id. */
public class Leaderboards {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    private final Map<String, Long> best = new HashMap<String, Long>();

    public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Long old = best.get(leaderboardId);
        if (old == null || score > old) {
            best.put(leaderboardId, score);
        }
        Log.i("Leaderboards", "submitted " + score + " to " + leaderboardId);
    }

    /** Answers with the player's best score on that leaderboard; getScore() is null while there is none. */
    public synchronized PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
        final Long score = best.get(leaderboardId);
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public LeaderboardScore getScore() {
                return score == null ? null : new LeaderboardScore(score);
            }
        });
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    public interface LoadPlayerScoreResult {
        LeaderboardScore getScore();
    }
}
