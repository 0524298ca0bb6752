// Stand-in for the Google Play Billing client, which can't be had here: no Play Store, nothing is ever paid.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
