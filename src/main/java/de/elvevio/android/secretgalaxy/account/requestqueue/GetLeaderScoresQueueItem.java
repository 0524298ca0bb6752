package de.elvevio.android.secretgalaxy.account.requestqueue;

import android.util.Log;

import com.google.gson.Gson;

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
        LeaderboardEntry[] entries = gson.fromJson(responseStr, LeaderboardEntry[].class);
        try {
            onSuccessListener.onSuccess(Arrays.asList(entries));
        } catch (Exception e) {
            Log.w(getClass().getSimpleName(), "exception during onSuccessListener");
        }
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
