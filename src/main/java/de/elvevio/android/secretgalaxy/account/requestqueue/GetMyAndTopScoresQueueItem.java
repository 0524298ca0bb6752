/*
 * Asks /ws/myandtop for leaderboard entries tied to one account name and returns the parsed
 * entries. params URL-encodes the account name and the leaderboard name in UTF-8 and adds the
 * product id. The request uses QueueItem's defaults of POST without caching. An unparsable or
 * empty reply reports "unknown" to the failure listener and a transport error forwards Volley's
 * error text. Otherwise the array becomes a list for the success listener.
 */
package de.elvevio.android.secretgalaxy.account.requestqueue;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import de.elvevio.android.secretgalaxy.account.LeaderboardEntry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

public class GetMyAndTopScoresQueueItem extends QueueItem {

    private final String accountname;
    private final String leaderboard;
    private final OnSuccessListener onSuccessListener;
    private final OnFailureListener onFailureListener;
    private final Gson gson;

    public interface OnSuccessListener {
        void onSuccess(List<LeaderboardEntry> entries);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    public GetMyAndTopScoresQueueItem(String accountname, String leaderboard, OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        this.leaderboard = leaderboard;
        this.gson = new Gson();
        this.accountname = accountname;
        this.onSuccessListener = onSuccessListener;
        this.onFailureListener = onFailureListener;
    }

    @Override
    public String params() {
        String userName;
        String leaderboardStr;
        try {
            // A null accountname or leaderboard makes URLEncoder.encode throw
            // NullPointerException, which is not caught here, so both must be set at construction.
            userName = URLEncoder.encode(accountname, CHARSET);
            leaderboardStr = URLEncoder.encode(leaderboard, CHARSET);
            return "user=" + userName
                    + "&leaderboard=" + leaderboardStr
                    + "&product=" + PRODUCT_ID;
        } catch (UnsupportedEncodingException e) {
            // The branch is not reached in practice because UTF-8 is always available; wrapping it
            // keeps params free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onSuccess(Object response) {
        String responseStr = (String) response;
        LeaderboardEntry[] entries = null;
        try {
            // JsonSyntaxException is a JsonParseException, so malformed JSON is caught here and
            // leaves entries null.
            entries = gson.fromJson(responseStr, LeaderboardEntry[].class);
        } catch (JsonParseException e) {
            Log.w(getClass().getSimpleName(), "malformed reply");
        }
        // A malformed or empty reply is reported as a failure.
        if (entries == null) {
            onFailureListener.onFailure("unknown");
            return;
        }
        try {
            onSuccessListener.onSuccess(Arrays.asList(entries));
        } catch (Exception e) {
            Log.w(getClass().getSimpleName(), "exception during onSuccessListener");
        }
    }

    @Override
    public void onError(String error) {
        onFailureListener.onFailure(error);
    }

    @Override
    public String getWebserviceAddress() {
        return "/ws/myandtop";
    }
}
