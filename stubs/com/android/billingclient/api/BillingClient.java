// Stand-in for the Google Play Billing client, which can't be had here: no Play Store, nothing is ever paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers as an unpaid store: it sets up OK, knows no product and no purchase, and every billing flow fails.
 * Answers arrive on the main thread. Only {@link #recordPurchaseForTest(String)} adds a product and its purchase.
 */
public class BillingClient {

    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: makes the store know the product and report one PURCHASED, unacknowledged purchase of it. */
    public static synchronized void recordPurchaseForTest(String sku) {
        products.put(sku, new SkuDetails(sku, "0.99"));
        try {
            purchases.add(new Purchase(new JSONObject().put("productId", sku).put("orderId", "GPA.test-" + UUID.randomUUID())
                    .put("purchaseToken", UUID.randomUUID().toString()).toString(), ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        main.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        main.post(() -> {
            List<SkuDetails> found = new ArrayList<>();
            synchronized (BillingClient.class) {
                for (String sku : params.skus) {
                    if (products.containsKey(sku)) found.add(products.get(sku));
                }
            }
            listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
        });
    }

    /**
     * skuType is ignored, so every recorded purchase comes back, where the library returns only
     * purchases of the given type.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        main.post(() -> {
            List<Purchase> owned;
            synchronized (BillingClient.class) {
                owned = new ArrayList<>(purchases);
            }
            listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned);
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "no product can be bought here");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        synchronized (BillingClient.class) {
            for (Purchase p : purchases) {
                if (p.getPurchaseToken().equals(params.purchaseToken)) p.acknowledged = true;
            }
        }
        main.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        synchronized (BillingClient.class) {
            purchases.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        }
        main.post(() -> listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.purchaseToken));
    }

    public static final class Builder {
        /**
         * The listener is dropped, so onPurchasesUpdated is never called; the library keeps it and
         * reports finished billing flows to it.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without checks; the library's build throws when no purchases-updated listener was
         * set or pending purchases were not enabled.
         */
        public BillingClient build() {
            return new BillingClient();
        }
    }
}
