/*
 * Abstracts a game-services backend covering sign-in, achievements, leaderboards, scores and a
 * user id. AchievementManager and LeaderboardManager check isSignedIn before unlocking or
 * submitting, while leaderboard entry lookups skip that check and report through an
 * OnLeaderboardEntry callback.
 */
package de.elvevio.android.gameengine.socialgaming;

public interface IGameServices {

	void signIn();

	boolean isSignedIn();

	void showLeaderboards();

	void showAchievements();

	void unlockAchievement(String achievmentId);

	void gotoShop();

	void signOut();

	void submitScore(String leaderboardId, long score);

	void getTopLeaderboardEntry(String leaderboardId, LeaderboardManager.OnLeaderboardEntry callback);

	void getMyLeaderboardEntry(String leaderboardId, LeaderboardManager.OnLeaderboardEntry callback);

	/**
	 * Returns the user id.
	 * 
	 * @return the unique id for the current user
	 */
	String getUserId();

	void setAchievementValue(String achievmentId, int value);

	interface TimestampProvider {
		void provideTimestamp(long unlockTimestamp);
	}

	interface StringProvider {
		void provideString(String value);
	}

}
