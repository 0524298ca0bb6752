/*
 * Fetches a leader list for this product from /ws/leaders and parses it with Gson into
 * LeaderboardEntry objects. The request keeps QueueItem's defaults of POST without caching and
 * sends only the product id. A reply that Gson cannot parse, or that parses to null, reaches the
 * failure listener as "unknown". A parsed array is wrapped with Arrays.asList, a fixed-size list
 * backed by the array, and passed to the success listener.
 */
package de.elvevio.android.secretgalaxy.account.requestqueue;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import de.elvevio.android.secretgalaxy.account.LeaderboardEntry;

import java.util.Arrays;
import java.util.List;

public class GetLeaderScoresQueueItem extends QueueItem {

    private final OnSuccessListener onSuccessListener;
    private final OnFailureListener onFailureListener;
    private final Gson gson;

    public interface OnSuccessListener {
        void onSuccess(List<LeaderboardEntry> entries);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    public GetLeaderScoresQueueItem(OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        gson = new Gson();
        this.onSuccessListener = onSuccessListener;
        this.onFailureListener = onFailureListener;
    }

    @Override
    public void onSuccess(Object response) {
        String responseStr = (String) response;
        LeaderboardEntry[] entries = null;
        try {
            // Gson returns null rather than throwing for an empty or whitespace-only reply, which
            // is why the null check follows.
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
        return "/ws/leaders";
    }

    @Override
    public String params() {
        return "product=" + PRODUCT_ID;
    }
}
