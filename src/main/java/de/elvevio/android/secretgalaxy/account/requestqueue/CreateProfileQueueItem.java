/*
 * Registers a new account at /ws/create and turns the JSON reply into a callback. params sends the
 * product id, account name, device id, avatar image and store key. onSuccess reports an error
 * field, an account name different from the one sent, or unparsable JSON to the failure listener.
 * Otherwise the registration key, numeric id and name go to the success listener. onError forwards
 * Volley's error text to the failure listener unchanged.
 */
package de.elvevio.android.secretgalaxy.account.requestqueue;

import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateProfileQueueItem extends QueueItem {

    private final String accountname;
    private final String gameStoreKey;
    private final OnSuccessListener onSuccessListener;
    private final OnFailureListener onFailureListener;
    private final String deviceId;
    private final String avatarImage;

    public CreateProfileQueueItem(String accountname, String avatarImage, String deviceId, String gameStoreKey,
                           String email, OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        this.accountname = accountname;
        this.avatarImage = avatarImage;
        this.deviceId = deviceId;
        this.gameStoreKey = gameStoreKey;
        this.onSuccessListener = onSuccessListener;
        this.onFailureListener = onFailureListener;
    }

    @Override
    public String params() {
        // deviceId is appended without URL encoding, unlike the other values, so it must not
        // contain query characters such as & or =.
        return "product=" + PRODUCT_ID
                + "&username=" + URLEncoder.encode(accountname)
                + "&deviceId=" + deviceId
                + "&avatarImage=" + URLEncoder.encode(avatarImage)
                + "&activationKey=" + URLEncoder.encode(gameStoreKey);
    }

    @Override
    public void onSuccess(Object response) {
        String responseStr = (String) response;
        try {
            JSONObject data = new JSONObject(responseStr);
            // With a null fallback, optString returns null only when the error key is absent, so a
            // reply that has the key at all is reported as a failure with its text.
            String error = data.optString("error", null);
            if (error != null) {
                error = data.getString("error");
                onFailureListener.onFailure(error);
                return;
            }
            String checkAccountName = data.optString("accountname", null);
            // TextUtils.equals treats two nulls as equal, but a reply without accountname compared
            // with a non-null requested name fails the check and ends in "unknown".
            if (TextUtils.equals(accountname, checkAccountName)) {
                // getString and getInt throw JSONException when registrationKey or id is missing
                // or not convertible; the catch below turns that into "unknown".
                String registrationKey = data.getString("registrationKey");
                int userId = data.getInt("id");
                String username = data.getString("accountname");
                onSuccessListener.onSuccess(registrationKey, userId, username);
            } else {
                onFailureListener.onFailure("unknown");
            }
        } catch (JSONException e) {
            Log.e(getClass().getSimpleName(), "create profile error", e);
            onFailureListener.onFailure("unknown");
        }
    }

    @Override
    public void onError(String error) {
        onFailureListener.onFailure(error);
    }

    @Override
    public String getWebserviceAddress() {
        return "/ws/create";
    }

    public interface OnSuccessListener {
        void onSuccess(String registrationKey, int userId, String username);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }
}
