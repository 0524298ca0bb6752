package de.elvevio.android.secretgalaxy.account;

/**
 * One row of a leaderboard as sent by the account server.
 */
public class LeaderboardEntry {
    /**
     * There are no setters; values only come from deserialization.
     */
    private int pos;
    private String nickname;
    private int score;

    public int getPos() {
        return pos;
    }

    public String getNickname() {
        return nickname;
    }

    public int getScore() {
        return score;
    }
}
