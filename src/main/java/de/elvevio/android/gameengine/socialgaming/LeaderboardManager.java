package de.elvevio.android.gameengine.socialgaming;

import android.util.Log;

import java.util.Map;

/**
 * Helper class for managing access to leaderboards.
 */
public class LeaderboardManager {
	private static final String LOG_TAG = "LeaderboardManager";
	private IGameServices gameServices;
	/**
	 * Maps level pack names to game services leaderboard ids.
	 */
	public final Map<String, String> leaderboards;

	public LeaderboardManager(IGameServices gameServices, Map<String, String> leaderboards) {
		this.gameServices = gameServices;
		this.leaderboards = leaderboards;
	}

	public boolean hasLeaderboard(String levelPackName) {
		return leaderboards.containsKey(levelPackName);
	}

	/**
	 * Submits a highscore for a given level pack, if it has a leaderboard.
	 * 
	 * @param levelPackName
	 *            name of the level pack
	 * @param score
	 *            the score to submit
	 */
	public void submitHighscore(String levelPackName, int score) {
		// Packs without a leaderboard are silently ignored.
		if (hasLeaderboard(levelPackName)) {
			submitHighscoreInternal(leaderboards.get(levelPackName), score);
		}
	}

	private void submitHighscoreInternal(String leaderboardId, int score) {
		// Scores submitted while signed out are dropped, not queued.
		if (gameServices != null && gameServices.isSignedIn()) {
			Log.i(LOG_TAG, "submitting highscore for leaderboard " + leaderboardId + ": " + score);
			gameServices.submitScore(leaderboardId, score);
		}
	}

	/**
	 * Unlike submission, this checks neither the mapping nor the sign-in state: an unknown pack
	 * passes a null id, and a null gameServices throws.
	 */
	public void loadMyTopScore(String levelPackId, OnLeaderboardEntry callback) {
		final String leaderboardId = leaderboards.get(levelPackId);
		gameServices.getMyLeaderboardEntry(leaderboardId, callback);
	}

	public void loadLeaderScore(String levelPackId, OnLeaderboardEntry callback) {
		final String leaderboardId = leaderboards.get(levelPackId);
		gameServices.getTopLeaderboardEntry(leaderboardId, callback);
	}

	/**
	 * Called with the rank, display name and score of one leaderboard entry.
	 */
	public interface OnLeaderboardEntry {
		void onEntry(long rank, String userDisplayName, long score);
	}
}
