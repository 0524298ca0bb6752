package de.elvevio.android.gameengine.socialgaming;

import android.util.Log;

import io.paperdb.Paper;

import java.util.List;
import java.util.Map.Entry;

/**
 * Helper class for handling the achievements. The actual achievements and the method for
 * "unlocking" them is not part of this interface, since this depends on the particular game
 * services provider. This class just helps to record the history of solved level packs (locally) and
 * trigger the appropriate game services.
 */
public class AchievementManager {
	private static final String LOG_TAG = "AchievementManager";
	private IGameServices gameServices;
	/**
	 * Several entries may match the same level pack; each matching id is unlocked.
	 */
	private final List<Entry<Achievement, String>> achievementIds;

	/**
	 * Creates a new achievement manager.
	 * 
	 * @param gameServices
	 *            The instance implementing the connection to the game services, like Google play
	 *            game services
	 * @param achievementIds
	 *            a list of entries mapping achievements to the associated achievement id of the game
	 *            services
	 */
	public AchievementManager(IGameServices gameServices, List<Entry<Achievement, String>> achievementIds) {
		this.gameServices = gameServices;
		this.achievementIds = achievementIds;
	}

	/**
	 * Notifies the achievement manager that a levelpack has been solved.
	 * The current time is recorded if the levelpack has not been solved before.
	 * 
	 * @param levelPackName
	 *            the name of the solved levelpack
	 */
	public void notifyLevelPackSolved(String levelPackName) {
		// A timestamp of 0 means "never solved", so only the first solve is recorded and later
		// solves keep the original time.
		if (getFirstLevelPackSolvedTimestamp(levelPackName) == 0) {
			Paper.book("achievements").write("achievement.solved." + levelPackName, System.currentTimeMillis());
			Log.i(LOG_TAG, "level pack solved: " + levelPackName);
		}
		// The local record above is written even when signed out, so the solve history survives;
		// unlocking is retried on every later solve while signed in.
		if (gameServices != null && gameServices.isSignedIn()) {
			Log.i(getClass().getSimpleName(), "checking gameservices achievements...");
			for (Entry<Achievement, String> achievmentEntry : achievementIds) {
				// Unlocking may be requested again on repeat solves; the game services call must
				// tolerate already-unlocked achievements.
				if (achievmentEntry.getKey().getType() == Achievement.Type.COMPLETED_LEVELPACK
						&& achievmentEntry.getKey().getAttribute().equalsIgnoreCase(levelPackName)) {
					Log.i(LOG_TAG, "unlocking achievement " + achievmentEntry.getKey().getType() + "/"
							+ achievmentEntry.getKey().getAttribute());
					gameServices.unlockAchievement(achievmentEntry.getValue());
				}
			}
		}
	}

	/**
	 * Returns the first time the given level pack has been solved. The time is given as
	 * milliseconds since epoch.
	 * 
	 * @param levelPackName
	 *            the name of the level pack
	 * @return the timestamp or 0, if the levelpack has not been solved
	 */
	public long getFirstLevelPackSolvedTimestamp(String levelPackName) {
		// Falls back to 0 when no entry is stored for this pack.
		return Paper.book("achievements").read("achievement.solved." + levelPackName, 0L);
	}

}
