/*
 * Tells the server at /ws/notify about an in-app purchase via POST. It sends the user, device,
 * article, transaction, price, shop and the locale's country, marked as the Android domain and the
 * in-app pipe. onSuccess ignores the reply content and passes the article given at construction to
 * the success listener. As a result, any reply that Volley treats as successful counts as success.
 */
package de.elvevio.android.secretgalaxy.account.requestqueue;

import java.net.URLEncoder;
import java.util.Locale;

public class NotifyPaymentQueueItem extends QueueItem {

    private final OnSuccessListener successListener;
    private final OnFailureListener failureListener;
    private final int price;
    private final String shop;
    private final String country;
    private final String device;
    private final String transaction;
    private final String article;
    private final String username;

    public interface OnSuccessListener {
        void onSuccess(String result);
    }

    public interface OnFailureListener {
        void onFailure(String errorMessage);
    }

    public NotifyPaymentQueueItem(String username, String device, String article, String transaction, int price,
                           String shop, OnSuccessListener successListener, OnFailureListener failureListener) {
        this.username = username;
        this.shop = shop;
        this.successListener = successListener;
        this.failureListener = failureListener;

        // The country is taken from the default locale at construction, so a later locale change
        // does not affect an item that is already built.
        country = Locale.getDefault().getCountry();
        this.device = device;
        this.article = article;
        this.transaction = transaction;
        this.price = price;
    }

    @Override
    public void onSuccess(Object response) {
        successListener.onSuccess(article);
    }

    @Override
    public String params() {
        // user and shop are encoded, while device, article, transaction and country are appended
        // raw and must already be query-safe; price is sent as the plain int.
        return "product=" + PRODUCT_ID
                + "&user=" + URLEncoder.encode(username)
                + "&device=" + device
                + "&article=" + article
                + "&transaction=" + transaction
                + "&price=" + price
                + "&shop=" + URLEncoder.encode(shop)
                + "&country=" + country
                + "&domain=Android"
                + "&pipe=in-app";
    }

    @Override
    public String getWebserviceAddress() {
        return "/ws/" + "notify";
    }

    @Override
    public boolean usePost() {
        return true;
    }
}
