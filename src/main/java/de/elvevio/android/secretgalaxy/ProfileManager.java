/*
 * Keeps the player's profile on the device in one Paper book: server key, user id, nickname,
 * email, avatar, XP, the icu balance, started scenarios and found artifacts. Every accessor
 * reopens the book by name and reads with a default, so unset entries come back as null key,
 * "Anonymous", empty email, avatar "none" or zero. Level is derived from XP, nicknames are checked
 * for length, and avatars cycle through a fixed list. init grants the starting icu once, on the
 * first run of an installation.
 */
package de.elvevio.android.secretgalaxy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * UserPreferences
 *
 */
public class ProfileManager {

    public static final String DEFAULT_NICKNAME = "Anonymous";
    /**
     * Order matters, because nextAvatar moves through this array and wraps at both ends.
     */
    private static final String[] AVATARS = new String[] {"none","human_f_01","human_m_01","human_f_02","human_m_02"};
    private static final String PROFILE_BOOK_NAME = "___PROFILE__";
    private static final int MIN_NICKNAME_LENGTH = 6;
    private static final int INITIAL_ICU = 3;
    private final Context context;

    public ProfileManager(Context context) {
        this.context = context;
    }

    public static boolean nicknameValid(String nickname) {
        // Null or empty fails; otherwise at least 6 characters are needed, so "Pilot1" passes and
        // "Ace" fails.
        if(TextUtils.isEmpty(nickname)) return false;
        return nickname.length()>= MIN_NICKNAME_LENGTH;
    }

    public static boolean emailValid(String email) {
        return true;
    }

    public String getKey() {
        return book().read("key", null);
    }

    private Book book() {
        return Paper.book(PROFILE_BOOK_NAME);
    }

    public void setKey(String key) {
        book().write("key", key);
    }

    public String getNickname() {
        return book().read("nickname", DEFAULT_NICKNAME);
    }

    public void setNickname(String nickname) {
        book().write("nickname", nickname);
    }

    public void setXp(int xp) {
        book().write("xp",xp);;
    }

    public boolean hasStartedScenario(String scenario) {
        // Once any XP exists the tutorial counts as started, even without the stored flag.
        if(getXp()>0 && "tutorial".equals(scenario)) return true;
        return book().read("started_scenario_"+scenario, false);
    }
    public void notifyStartedScenario(String scenario) {
        book().write("started_scenario_"+scenario, true);
    }

    public String getEmail() {
        return book().read("email", "");
    }

    public void setEmail(String email) {
        book().write("email", email);
    }

    public int getIcu() {
        return book().read("icu", 0);
    }

    public void addIcu(int amount) {
        book().write("icu", getIcu()+amount);
    }

    /**
     * @return true if successful
     */
    public boolean payWithIcu(int cost) {
        // A cost equal to the balance is allowed and leaves 0. A shortfall returns false and
        // leaves the balance as it was.
        if(getIcu()<cost) return false;
        addIcu(-cost);
        return true;
    }

    public int getUserId() {
        return book().read("userId", 0);
    }

    public void setUserId(int userId) {
        book().write("userId", userId);
    }

    public String getAvatar() {
        return book().read("avatar", "none");
    }

    public void setAvatar(String currentAvatar) {
        book().write("avatar", currentAvatar);
    }

    public int getXp() {
        return book().read("xp", 0);
    }
    public void addXp(int xp) {
        setXp(getXp()+xp);
    }

    /**
     * Counts thresholds strictly below the XP. calcScoreForLevel gives 0, 100, 1500, 10300 for
     * levels 1 to 4, so XP 0 is level 0, XP 50 or 100 is level 1, and XP 101 is level 2.
     */
    public int calcLevel() {
        int level = 1;
        while(calcScoreForLevel(level)<getXp()) {
            level++;
        }
        return level-1;
    }

    public int calcScoreForNextLevel() {
        return calcScoreForLevel(calcLevel()+1);
    }
    public static int calcScoreForLevel(int level) {
        // level^(20/3) is cut to an int and then to whole hundreds; level 2 gives 101.6, which
        // becomes 100.
        return (((int)Math.pow(level,20d/3)/100)*100);
    }

    public int getArtifactsFoundAmount() {
        return getFoundArtifacts().size();
    }

    public void addFoundArtifact(String artifactId) {
        // Copies the stored set before adding to it; a set ignores an artifact id that is already
        // present, so the count stays unchanged.
        Set<String> existing = new HashSet<>(book().read("artifacts", new HashSet<String>()));
        existing.add(artifactId);
        book().write("artifacts",existing);
    }
    public List<String> getFoundArtifacts() {
        List<String> list = new ArrayList<>();
        Set<String> existing = new HashSet<>(book().read("artifacts", new HashSet<String>()));
        list.addAll(existing);
        return list;
    }

    public String nextAvatar(String avatar, int step) {
        // An unknown avatar has index -1, so step 1 lands on "none" and step -1 wraps to the last
        // entry; stepping past either end also wraps.
        int currentIndex = Arrays.asList(AVATARS).indexOf(avatar);
        currentIndex += step;
        if(currentIndex>=AVATARS.length) currentIndex = 0;
        if(currentIndex<0) currentIndex = AVATARS.length-1;
        return AVATARS[currentIndex];
    }

    public boolean hasSetNickname() {
        return !getNickname().equalsIgnoreCase(DEFAULT_NICKNAME);
    }

    public void init() {
        // first run
        if(book().read("installment") == null) {
            Log.d(getClass().getSimpleName(), "first run - assigning installment id and initial icu");
            book().write("installment", UUID.randomUUID().toString());
            addIcu(INITIAL_ICU);
        }
    }

}
