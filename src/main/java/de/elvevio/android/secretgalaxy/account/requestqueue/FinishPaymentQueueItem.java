/*
 * Reports a completed purchase to /ws/payment via POST and returns the purchased article code. The
 * country is read from the default locale when the item is constructed, not when the request is
 * sent. onSuccess parses the JSON reply and sends an error field to the failure listener. It also
 * sends a missing articleCode, or any other exception, there with the exception's message.
 * Otherwise articleCode reaches the success listener.
 */
package de.elvevio.android.secretgalaxy.account.requestqueue;

import android.util.Log;

import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

public class FinishPaymentQueueItem extends QueueItem {

    private final OnSuccessListener successListener;
    private final OnFailureListener failureListener;
    private final String country;
    private final String device;
    private final String paykey;
    private final String username;
    private final String orderId;

    public interface OnSuccessListener {
        void onSuccess(String articleId);
    }

    public interface OnFailureListener {
        void onFailure(String errorMessage);
    }

    public FinishPaymentQueueItem(String username, String device, String orderId, String paykey, OnSuccessListener successListener, OnFailureListener failureListener) {
        this.username = username;
        this.paykey = paykey;
        this.successListener = successListener;
        this.failureListener = failureListener;

        country = Locale.getDefault().getCountry();
        this.device = device;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(Object response) {
        String responseStr = (String) response;
        Log.i(getClass().getSimpleName(), "finishPayment success result: " + responseStr);
        try {
            JSONObject data = new JSONObject(responseStr);
            String error = data.optString("error", null);
            if (error != null) {
                error = data.getString("error");
                failureListener.onFailure(error);
                return;
            }
            String articleId = data.getString("articleCode");
            int result = data.optInt("result", 0);
            successListener.onSuccess(articleId);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "exception when parsing webservice response", e);
            failureListener.onFailure(e.getLocalizedMessage());
        }
    }

    @Override
    public String params() {
        // The shop value is the fixed text "free" for every call.
        String pipe = "free";
        // device and orderId are appended without encoding and country is the locale's region code
        // or empty, so device and order id must already be safe inside a query string.
        return "product=" + PRODUCT_ID
                + "&user=" + URLEncoder.encode(username)
                + "&paykey=" + URLEncoder.encode(paykey)
                + "&device=" + device
                + "&external=" + orderId
                + "&shop=" + pipe
                + "&country=" + country
                + "&domain=Android";
    }

    @Override
    public String getWebserviceAddress() {
        return "/ws/" + "payment";
    }

    @Override
    public boolean usePost() {
        return true;
    }
}
