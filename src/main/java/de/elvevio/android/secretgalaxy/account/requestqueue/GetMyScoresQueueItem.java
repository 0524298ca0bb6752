/*
 * Requests the score list of one account from /ws/myscores, using QueueItem's defaults of POST
 * without caching. It sends the UTF-8 encoded account name and the product id. The reply is parsed
 * by Gson into LeaderboardEntry objects and passed on as a fixed-size list. Exceptions raised by
 * the success listener are logged and dropped.
 */
package de.elvevio.android.secretgalaxy.account.requestqueue;

import android.util.Log;

import com.google.gson.Gson;

import de.elvevio.android.secretgalaxy.account.LeaderboardEntry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

public class GetMyScoresQueueItem extends QueueItem {

    private final String accountname;
    private final OnSuccessListener onSuccessListener;
    private final OnFailureListener onFailureListener;
    private final Gson gson;

    public interface OnSuccessListener {
        void onSuccess(List<LeaderboardEntry> entries);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    public GetMyScoresQueueItem(String accountname, OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        gson = new Gson();
        this.accountname = accountname;
        this.onSuccessListener = onSuccessListener;
        this.onFailureListener = onFailureListener;
    }

    @Override
    public String params() {
        String userName;
        try {
            // For example, the account name "Star Pilot" is sent as user=Star+Pilot.
            userName = URLEncoder.encode(accountname, CHARSET);
            return "user=" + userName
                    + "&product=" + PRODUCT_ID;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is rethrown unchecked instead of being declared
            // by params.
            throw new IllegalStateException(e);
        }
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
        return "/ws/myscores";
    }
}
