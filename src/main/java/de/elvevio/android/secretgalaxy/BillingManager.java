/*
 * Connects the game to Google Play in-app billing and to the account server. initBilling builds
 * one BillingClient. Once setup succeeds, it loads the SKU details of every installed pack into
 * packPrices and feeds already-owned purchases through onPurchasesUpdated. Each completed purchase
 * is matched to installed pack descriptors by SKU and unlocks scenarios and ICU via purchasePack.
 * A first-time delivery is also acknowledged, consumed for consumable packs, and reported to the
 * account server, which creates a profile first when no key is stored. Redeem codes skip Play
 * entirely and unlock content only in the server's success callback.
 */
package de.elvevio.android.secretgalaxy;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.material.snackbar.Snackbar;

import de.elvevio.android.secretgalaxy.account.AccountServerClient;
import de.elvevio.android.secretgalaxy.account.requestqueue.CreateProfileQueueItem;
import de.elvevio.android.secretgalaxy.account.requestqueue.FinishPaymentQueueItem;
import de.elvevio.android.secretgalaxy.account.requestqueue.NotifyPaymentQueueItem;
import de.elvevio.android.secretgalaxy.events.MenuEvent;
import de.elvevio.android.secretgalaxy.model.PackDescriptor;
import de.elvevio.android.tools.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager implements PurchasesUpdatedListener {

    /**
     * When true, startPurchaseOfPack feeds a locally built purchase straight into
     * onPurchasesUpdated instead of launching the billing flow, and notifyAccountServer sends a
     * random UUID as the order id.
     */
    private static final boolean TESTMODE = false;

    private final Activity activity;
    private final ScenarioManager scenarioManager;
    private final ProfileManager profileManager;
    /**
     * Null until initBilling runs and again after a service disconnect, so every use has to allow
     * for null.
     */
    private BillingClient billingClient;
    /**
     * SKU details keyed by SKU, filled only by the asynchronous query callback and never cleared;
     * startPurchaseOfPack, canPurchase and getPriceForPack all depend on an entry being present.
     */
    private final Map<String, SkuDetails> packPrices = new HashMap<>();

    public BillingManager(Activity activity, ScenarioManager scenarioManager, ProfileManager profileManager) {
        this.activity = activity;
        this.scenarioManager = scenarioManager;
        this.profileManager = profileManager;
    }

    // region Initialize in-app billing

    public synchronized void initBilling() {
        // A repeated call while a client exists does nothing; a new connection is attempted only
        // after the disconnect callback has cleared the field.
        if (billingClient == null) {
            Log.i(getClass().getSimpleName(), "init billing...");
            billingClient = BillingClient.newBuilder(activity).setListener(this)
                    .enablePendingPurchases()
                    .build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.i(getClass().getSimpleName(), "billing init done");
                        // Prices are loaded only after a successful setup; on error packPrices
                        // stays empty, so canPurchase is false for every pack.
                        setupPurchasablePacks();
                    } else {
                        Log.e(getClass().getSimpleName(), "billing setup error: " + billingResult.getDebugMessage());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // cleared so that the next initBilling() call connects again
                    billingClient = null;
                    Log.i(getClass().getSimpleName(), "billing disconnected");
                }
            });
        }

    }

    private void setupPurchasablePacks(){
        Log.i(getClass().getSimpleName(), "billing setting up purchases...");

        List<String> skuList = new ArrayList<>();

        PackDescriptor[] installedLevelPacks = scenarioManager.getInstalledLevelPacks();
        for(PackDescriptor lpd : installedLevelPacks){
            // One SKU per installed pack, in pack order; duplicates are passed through unchanged.
            skuList.add(lpd.sku);
        }
        Log.i(getClass().getSimpleName(), "billing found " + skuList.size() + " articles...");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);


        Log.i(getClass().getSimpleName(), "billing querySkuDetails...");

        // Read into a local so the null check and querySkuDetailsAsync see the same reference.
        BillingClient client = billingClient;
        if(client != null) {
            client.querySkuDetailsAsync(params.build(),
                    (billingResult, skuDetailsList) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            Log.i(getClass().getSimpleName(), "billing found skuDetailsList with " + skuDetailsList.size() + " elements");
                            for (SkuDetails skuDetails : skuDetailsList) {
                                final String sku = skuDetails.getSku();
                                final String price = skuDetails.getPrice();
                                // put overwrites any earlier entry, so a later setup after
                                // reconnecting refreshes the stored details.
                                packPrices.put(sku, skuDetails);
                                Log.i(getClass().getSimpleName(), "billing: price for " + sku + " is " + price);
                            }
                        } else {
                            Log.e(getClass().getSimpleName(), "billing querySkuDetails error: " + billingResult.getDebugMessage());
                        }
                    });
            // Owned purchases go through the same path as new ones, so packs bought earlier are
            // unlocked again at startup; already acknowledged ones only unlock locally.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, this::onPurchasesUpdated);
        }

    }

    private String generateGenericNickname() {
        // The hash of a random UUID can be negative, so a hash of -1234 gives "SG-1234".
        return "SG" + UUID.randomUUID().hashCode();
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }
    // endregion

    // region Purchase handling

    private void purchasePack(String packId) {
        // Matches by pack id, unlike the SKU lookups elsewhere.
        PackDescriptor[] installedLevelPacks = scenarioManager.getInstalledLevelPacks();
        for(PackDescriptor descriptor:installedLevelPacks){
            if(packId.equals(descriptor.id)) {
                // The return leaves the whole method, not just this descriptor, when every
                // scenario of the pack is already owned.
                if(alreadyOwnsContentOfPack(descriptor.sku))return;
                Log.i(getClass().getSimpleName(), "purchasing content of pack  " + packId);
                for (String scenarioId : descriptor.scenarios) {
                    scenarioManager.addToPurchased(scenarioId);
                }
                // ICU is granted only for a positive amount, and the menu is told the amount
                // through a MenuEvent.
                if(descriptor.icu>0) {
                    profileManager.addIcu(descriptor.icu);
                    EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.ADDED_ICU, descriptor.icu));
                }
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // An OK result with a null list falls into the error branch and is logged; a user cancel
        // is silently ignored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle any other error codes.
            Log.e(getClass().getSimpleName(), "purchase error " + billingResult.getDebugMessage());
        }
    }

    // unlocks the matching packs, then acknowledges (and optionally consumes) new purchases
    private void handlePurchase(Purchase purchase) {
        // A purchase in any other state, such as pending, unlocks nothing here and is handled only
        // when a later update reports PURCHASED.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            Log.i(getClass().getSimpleName(), "purchase not completed yet, state " + purchase.getPurchaseState() + ": " + purchase.getSkus());
            return;
        }
        PackDescriptor[] installedLevelPacks = scenarioManager.getInstalledLevelPacks();

        // Every installed pack whose SKU appears in the purchase is handled, so a purchase
        // matching two packs unlocks, acknowledges and reports twice.
        for(PackDescriptor lpd : installedLevelPacks){
            for (String sku : purchase.getSkus()) {
                if (sku.equals(lpd.sku)) {
                    // Content is unlocked before acknowledgement and regardless of its outcome.
                    purchasePack(lpd.id);

                    // Acknowledging, consuming and reporting happen only on the first delivery;
                    // with the client disconnected all three are skipped, and the purchase stays
                    // unacknowledged until a later delivery.
                    if (!purchase.isAcknowledged() && billingClient != null) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        Log.i(getClass().getSimpleName(), " acknowledging purchase: " + purchase.getSkus());

                        billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                billingResult -> Log.i(getClass().getSimpleName(), "acknowledged purchase with result " + billingResult));

                        // Consuming lets the same SKU be bought again; it is issued right after
                        // the acknowledge call without waiting for its result.
                        if (lpd.consume) {
                            ConsumeParams consumeParams =
                                    ConsumeParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            billingClient.consumeAsync(consumeParams, (billingResult1, s) -> Log.i(getClass().getSimpleName(), "consumed purchase with result " + billingResult1));

                        }

                        // Reported to the server without waiting for the acknowledge or consume
                        // callbacks.
                        processOnAccountServer(purchase, lpd);
                    }
                }
            }
        }
    }

    private void processOnAccountServer(Purchase purchase, PackDescriptor lpd) {
        Log.i(getClass().getSimpleName(), " processing purchase on accountserver: " +purchase.getSkus());

        // A fresh server client and a local ProfileManager that shadows the field; the key, user
        // id and nickname are read and written through this local instance.
        final AccountServerClient client = new AccountServerClient(activity);
        ProfileManager profileManager = new ProfileManager(activity);
        // A stored key means a profile exists, so the purchase can be reported at once.
        if(!TextUtils.isEmpty(profileManager.getKey())){
            notifyAccountServer(purchase, lpd, client, profileManager);
        } else {
            // no account key yet: create a profile first, then notify
            String deviceSafeId = Util.getDeviceId(activity.getContentResolver());

             // Profile creation is queued first and the purchase is reported only from its success
             // listener; on failure the error is logged and this purchase is not reported.
             CreateProfileQueueItem cpqi = new CreateProfileQueueItem(
                    generateGenericNickname(),
                    profileManager.getAvatar(),
                    deviceSafeId,
                    "",
                    profileManager.getEmail(),
                    new CreateProfileQueueItem.OnSuccessListener() {
                        @Override
                        public void onSuccess(String key, int userId, String nickname) {
                            Log.i(getClass().getSimpleName(), "successfully created account");
                            profileManager.setKey(key);
                            profileManager.setUserId(userId);
                            profileManager.setNickname(nickname);
                            notifyAccountServer(purchase, lpd, client, profileManager);
                        }

                    },
                    message -> Log.e(getClass().getSimpleName(), "error creating account: " + message)
            );
            client.addQueueItem(cpqi);
        }
    }

    private void notifyAccountServer(Purchase purchase, PackDescriptor lpd, AccountServerClient client, ProfileManager profileManager) {
        // The price sent comes from the pack descriptor, not from the Play SKU details in
        // packPrices.
        NotifyPaymentQueueItem item = new NotifyPaymentQueueItem(profileManager.getNickname(),
                "android-device",
                lpd.sku,
                TESTMODE ? UUID.randomUUID().toString() : purchase.getOrderId(),
                lpd.price,
                "android market" ,
                this::onNotifyPaymentSuccess, this::onNotifyPaymentFailure);
        client.addQueueItem(item);
    }

    private void onNotifyPaymentFailure(String message) {
        Log.e(getClass().getSimpleName(), "failed to notify account server about payment: " + message);
        // Also serves as the failure callback for redeemed codes, showing the server's message
        // next to the localized text.
        Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.purchase_failure) + " (" + message + ")", Snackbar.LENGTH_LONG).show();
    }

    private void onNotifyPaymentSuccess(String sku) {
        Log.i(getClass().getSimpleName(), "account server call successful for article: " + sku);
        Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.thanks_for_purchase) + " (" + sku + ")", Snackbar.LENGTH_LONG).show();
        // PURCHASED_PACK is posted only after the server confirms, while ADDED_ICU was posted
        // earlier at unlock time.
        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.PURCHASED_PACK, sku));
    }

    /**
     * For redeemed codes this is the only place content is unlocked, using the SKU returned by the
     * server and resolving it to pack ids.
     */
    private void onFinishPaymentSuccess(String sku) {
        Log.i(getClass().getSimpleName(), "account server call successful for sku: " + sku);
        PackDescriptor[] installedLevelPacks = scenarioManager.getInstalledLevelPacks();
        for(PackDescriptor lpd : installedLevelPacks){
            if (sku.equals(lpd.sku)) {
                purchasePack(lpd.id);
            }
        }

        Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.thanks_for_purchase) + " (" + sku + ")", Snackbar.LENGTH_LONG).show();
        EventBus.getDefault().post(new MenuEvent(MenuEvent.TYPE.PURCHASED_PACK, sku));
    }

    public void startPurchaseOfPack(String sku) {
        // Without SKU details, because the query has not answered or Play rejected the SKU, no
        // purchase can be started.
        SkuDetails details = packPrices.get(sku);
        if(details == null){
            Log.e(getClass().getSimpleName(),"cannot start purchase if sku/price is unknown");
            return;
        }

        if(TESTMODE){
            BillingResult result = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
            List<Purchase> purchases = new ArrayList<>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("productId", sku);
                Purchase purchase = new Purchase(jsonObject.toString(),"");
                purchases.add(purchase);
            } catch (JSONException e) {
                Log.e(getClass().getSimpleName(),"error creating purchase"+e);
            }
            onPurchasesUpdated(result, purchases);
        } else {

            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(details)
                    .build();
            // The outcome arrives asynchronously through onPurchasesUpdated.
            getBillingClient().launchBillingFlow(activity, flowParams);
        }
    }

    public boolean canPurchase(String sku) {
        // True only when Play knows the SKU and not all of the pack's scenarios are owned yet.
        return packPrices.containsKey(sku) && ! alreadyOwnsContentOfPack(sku);
    }

    private boolean alreadyOwnsContentOfPack(String sku){
        PackDescriptor[] installedLevelPacks = scenarioManager.getInstalledLevelPacks();
        for(PackDescriptor descriptor:installedLevelPacks){
            if(sku.equals(descriptor.sku)) {
                // A pack with no scenarios, for example an ICU-only pack, never counts as owned,
                // so it stays purchasable and purchasePack grants its ICU on every call.
                if(descriptor.scenarios.length==0)return false;
                boolean allContained = true;
                for (String scenarioId : descriptor.scenarios) {
                    // The loop keeps running after the first missing scenario, but any missing
                    // scenario leaves the result false.
                    if(!scenarioManager.hasPurchased(scenarioId)){
                        allContained= false;
                    }
                }
                // Any matching descriptor whose scenarios are all owned is enough; otherwise the
                // search continues to the remaining packs.
                if(allContained) {
                    Log.i(getClass().getSimpleName(), "already owns all content of pack " + sku);
                    return true;
                }
            }
        }
        return false;
    }

    public String getPriceForPack(String sku) {
        if(!packPrices.containsKey(sku)){
            // Returned until the SKU query has delivered details for this SKU.
            return "n/a";
        }else{
            // getPrice is the formatted price string supplied by Play, not a number.
            return packPrices.get(sku).getPrice();
        }
    }

    public void redeemCode(String code) {
        final AccountServerClient client = new AccountServerClient(activity);
        ProfileManager profileManager = new ProfileManager(activity);
        // The code is sent twice, once prefixed with "code:" and once as given. The profile
        // nickname is read without checking for an account key, unlike the purchase path.
        FinishPaymentQueueItem item = new FinishPaymentQueueItem(profileManager.getNickname(),
                "android-device",
                "code:" + code,
                code,
                this::onFinishPaymentSuccess, this::onNotifyPaymentFailure);
        client.addQueueItem(item);
    }

    //endregion
}
