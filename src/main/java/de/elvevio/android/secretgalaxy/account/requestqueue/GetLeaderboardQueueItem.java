/*
 * Requests one named leaderboard, limited to max entries, from /ws/leaderboard and delivers it as
 * a list of LeaderboardEntry. It turns on Volley's response cache, so a repeated request with an
 * identical URL may be answered from the cache. Parsing follows the same rules as the other score
 * lists. An unparsable or empty reply becomes the failure "unknown", while exceptions thrown by
 * the listener are logged and dropped.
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

public class GetLeaderboardQueueItem extends QueueItem {
    private final String leaderboard;
    private final OnSuccessListener onSuccessListener;
    private final OnFailureListener onFailureListener;
    private final int max;
    private final Gson gson;

    public GetLeaderboardQueueItem(String leaderboard, int max, OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        this.leaderboard = leaderboard;
        this.max = max;
        this.gson = new Gson();
        this.onSuccessListener = onSuccessListener;
        this.onFailureListener = onFailureListener;
    }

    public interface OnSuccessListener {
        void onSuccess(List<LeaderboardEntry> entries);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    @Override
    public String params() {
        try {
            // UTF-8 support is mandatory in Java, so the UnsupportedEncodingException branch is
            // not expected and is rethrown unchecked; e.g. the name "top ten" becomes top+ten.
            String leaderboardStr = URLEncoder.encode(leaderboard, CHARSET);
            return "leaderboard=" + leaderboardStr
                    + "&max=" + max
                    + "&product=" + PRODUCT_ID;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onSuccess(Object response) {
        String responseStr = (String) response;
        LeaderboardEntry[] entries = null;
        try {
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
        return "/ws/leaderboard";
    }

    @Override
    public boolean isCachingAllowed() {
        return true;
    }
}
