/*
 * Builds a profile-update request for the request queue and turns the server's reply into one of
 * two callbacks. The queue takes the path from getWebserviceAddress and the form body from params.
 * A reply then arrives at onSuccess as a JSON string, or a transport failure arrives at onError.
 * Each reply leads to exactly one listener call. It counts as success only when the reply has no
 * error field and echoes the account name that was sent.
 */
package de.elvevio.android.secretgalaxy.account.requestqueue;

import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateProfileQueueItem extends QueueItem {
    private final String key;
    private final String accountname;
    private final String avatarImage;
    private final String activationKey;
    private final OnSuccessListener onSuccessListener;
    private final OnFailureListener onFailureListener;

    /**
     * email is accepted but not stored; only key, account name, avatar image and activation
     * key are sent.
     */
    public UpdateProfileQueueItem(
            String key, String accountname, String avatarImage, String activationKey, String email,
            OnSuccessListener onSuccessListener,
            OnFailureListener onFailureListener) {
        this.key = key;
        this.accountname = accountname;
        this.avatarImage = avatarImage;
        this.activationKey = activationKey;
        this.onSuccessListener = onSuccessListener;
        this.onFailureListener = onFailureListener;
    }

    @Override
    public String getWebserviceAddress() {
        return "/ws/update";
    }

    @Override
    public String params() {
        // userId is sent as the literal 0. Each of the four stored strings is URL-encoded so that
        // characters such as & or = cannot split the form body.
        return "userId=0"
                + "&key=" + URLEncoder.encode(key)
                + "&accountName=" + URLEncoder.encode(accountname)
                + "&avatarImage=" + URLEncoder.encode(avatarImage)
                + "&activationKey=" + URLEncoder.encode(activationKey);
    }

    @Override
    public void onSuccess(Object response) {
        // The queue is expected to hand over the raw body as a String; the cast fails for any
        // other type.
        String responseStr = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(responseStr);
            // An error field takes priority over everything else, and its text goes straight to
            // the failure listener. For example, {"error":"taken"} gives onFailure("taken").
            String error = jsonObject.optString("error", null);
            if (error != null) {
                String errorMessage = jsonObject.getString("error");
                onFailureListener.onFailure(errorMessage);
            } else {
                // The reply counts as success only if it echoes the requested account name.
                // Sending "Nova" and receiving
                // {"accountname":"Nova","registrationKey":"k1","id":7} gives onSuccess("k1", 7,
                // "Nova"), while a different or absent name gives "unknown".
                if (TextUtils.equals(accountname, jsonObject.optString("accountname", null))) {
                    String registrationKey = jsonObject.getString("registrationKey");
                    int id = jsonObject.getInt("id");
                    String savedAccountname = jsonObject.getString("accountname");
                    onSuccessListener.onSuccess(registrationKey, id, savedAccountname);
                } else {
                    onFailureListener.onFailure("unknown");
                }
            }
        } catch (JSONException e) {
            // Malformed JSON ends up here and is reported as "unknown". So does a reply whose name
            // matches but which lacks registrationKey or id.
            onFailureListener.onFailure("unknown");
        }
    }

    @Override
    public void onError(String error) {
        // Transport-level errors skip JSON parsing and forward the queue's message unchanged.
        onFailureListener.onFailure(error);
    }

    public interface OnSuccessListener {
        void onSuccess(String registrationKey, int userId, String accountName);
    }

    public interface OnFailureListener {
        void onFailure(String message);
    }
}
