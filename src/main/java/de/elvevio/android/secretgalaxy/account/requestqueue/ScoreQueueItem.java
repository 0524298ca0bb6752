/*
 * Submits one score for a leaderboard to /ws/score via POST, together with a key, nickname,
 * evidence string and device id. params encodes every text value in UTF-8 and appends a checksum
 * from Util.checksum over the score and the hash codes of nickname and leaderboard. On success a
 * REFRESH_HIGHSCORES MenuEvent naming the leaderboard is posted on the default EventBus. A
 * transport error does nothing, because onError keeps QueueItem's empty body.
 */
package de.elvevio.android.secretgalaxy.account.requestqueue;

import de.elvevio.android.secretgalaxy.events.MenuEvent;
import de.elvevio.android.tools.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class ScoreQueueItem extends QueueItem {

    private final String key;
    private final String nickname;
    private final String evidence;
    private final String leaderboard;
    private final int score;
    private final String deviceId;

    public ScoreQueueItem(String key, String nickname, String leaderboard, int score,
                          String evidence, String deviceId) {
        this.key = key;
        this.nickname = nickname;
        this.leaderboard = leaderboard;
        this.score = score;
        this.evidence = evidence;
        this.deviceId = deviceId;
    }

    @Override
    public String params() {
        String keyStr, nicknameStr, evidenceStr, leaderboardStr, deviceIdStr;
        try {
            // If any of these five strings is null, URLEncoder throws NullPointerException, which
            // leaves params uncaught.
            keyStr = URLEncoder.encode(key, CHARSET);
            nicknameStr = URLEncoder.encode(nickname, CHARSET);
            evidenceStr = URLEncoder.encode(evidence, CHARSET);
            leaderboardStr = URLEncoder.encode(leaderboard, CHARSET);
            deviceIdStr = URLEncoder.encode(deviceId, CHARSET);

            return "key=" + keyStr
                    + "&product=" + PRODUCT_ID
                    + "&nickname=" + nicknameStr
                    + "&score=" + score
                    + "&evidence=" + evidenceStr
                    + "&leaderboard=" + leaderboardStr
                    + "&device=" + deviceIdStr
                    + "&checksum=" + Util.checksum(score, nickname.hashCode(),
                                                   leaderboard.hashCode());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        // The event is posted on the thread that runs onSuccess, and subscribers of the default
        // bus receive the leaderboard name to refresh.
        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.REFRESH_HIGHSCORES, leaderboard));
    }

    @Override
    public String getWebserviceAddress() {
        return "/ws/" + "score";
    }

}
