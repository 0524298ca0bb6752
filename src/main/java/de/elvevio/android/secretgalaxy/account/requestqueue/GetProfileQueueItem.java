/*
 * Fetches an existing account's profile from /ws/user with the stored user id, registration key
 * and account name, and reports the confirmed key, id and name back. onSuccess accepts the reply
 * only when it has no error field and its accountname equals the name sent. Every other outcome
 * reaches the failure listener with the server's error text or "unknown", including unparsable
 * JSON or a missing registrationKey or id. onError forwards Volley's error text.
 */
package de.elvevio.android.secretgalaxy.account.requestqueue;

import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProfileQueueItem extends QueueItem {

    private final String accountname;
    private final int userId;
    private final String key;
    private final OnSuccessListener onSuccessListener;
    private final OnFailureListener onFailureListener;

    public GetProfileQueueItem(String accountname, String registrationKey, int userId, OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        this.accountname = accountname;
        this.key = registrationKey;
        this.userId = userId;
        this.onSuccessListener = onSuccessListener;
        this.onFailureListener = onFailureListener;
    }

    @Override
    public String params() {
        // userId is an int and needs no encoding; key and account name use the one-argument
        // URLEncoder.encode, which applies the platform default charset.
        return "userId=" + userId + "&product="+ PRODUCT_ID
                + "&key=" + URLEncoder.encode(key)
                + "&user=" + URLEncoder.encode(accountname);
    }

    @Override
    public void onSuccess(Object response) {
        String responseStr = (String) response;
        try {
            JSONObject data = new JSONObject(responseStr);
            String error = data.optString("error", null);
            if (error != null) {
                error = data.getString("error");
                onFailureListener.onFailure(error);
                return;
            }
            String checkAccountName = data.optString("accountname", null);
            if (TextUtils.equals(accountname, checkAccountName)) {
                String registrationKey = data.getString("registrationKey");
                // These locals shadow the fields, so the callback receives the values the server
                // returned rather than the ones sent.
                int userId = data.getInt("id");
                String username = data.getString("accountname");
                onSuccessListener.onSuccess(registrationKey, userId, username);
            } else {
                onFailureListener.onFailure("unknown");
            }
        } catch (JSONException e) {
            // The JSONException detail is dropped; callers only see "unknown".
            onFailureListener.onFailure("unknown");
        }
    }

    @Override
    public void onError(String error) {
        onFailureListener.onFailure(error);
    }

    @Override
    public String getWebserviceAddress() {
        return "/ws/user";
    }

    public interface OnSuccessListener {
        void onSuccess(String registrationKey, int userId, String username);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }
}
