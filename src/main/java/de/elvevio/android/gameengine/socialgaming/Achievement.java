package de.elvevio.android.gameengine.socialgaming;

/**
 * Representation of an achievement.
 * 
 * The types of achievements are fixed for now. Additional types would have to be implemented by
 * modifying the client code too, anyway.
 */
public class Achievement {
	/**
	 * Achievement kinds the engine knows; a new kind also needs matching handling wherever
	 * achievements are checked.
	 */
	public static enum Type {
		COMPLETED_LEVELPACK, SOLVED_LEVEL, SOLVED_MISSION, PURCHASED_ARTICLE
	}

	private Type type;
	/**
	 * For COMPLETED_LEVELPACK this is the level pack name, compared case-insensitively.
	 */
	private String attribute;

	/**
	 * 
	 * @param type
	 *            type of the achievement
	 * @param attribute
	 *            the criterion for the achievement
	 */
	public Achievement(Type type, String attribute) {
		this.type = type;
		this.attribute = attribute;
	}

	public String getAttribute() {
		return attribute;
	}

	public Type getType() {
		return type;
	}
}
