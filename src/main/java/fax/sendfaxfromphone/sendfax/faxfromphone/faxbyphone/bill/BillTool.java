/*
 * Wraps one Play Billing client in a lazily created singleton. init stores the Activity, builds
 * the client with this object as its purchase listener and starts a connection; after that, the
 * query, launch and consume calls all use that client. Connection state lives in isContented,
 * which only the asynchronous setup and disconnect callbacks write. check() starts a reconnect
 * when that flag is false but does not wait for it, so init must have run before any other method
 * is called. Purchase-flow results arrive in onPurchasesUpdated, which passes each purchase to
 * handlePurchase for acknowledgement. The query methods mostly log or toast what they receive
 * rather than returning it.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillTool implements PurchasesUpdatedListener {

    private static final String TAG = "BillingUtils";

    /**
     * The JVM initialises this holder only on the first getInstance call, so the single BillTool
     * is created lazily and exactly once under class-initialisation locking.
     */
    public static class SingletonHolder {
        public static BillTool instance = new BillTool();

        private SingletonHolder() {
        }
    }

    /**
     * Private, so the holder's static field is the only instance.
     */
    private BillTool() {
    }

    public static BillTool getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * True only between an OK setup callback and the next failed setup or disconnect. Billing
     * callbacks write it, not the caller's code.
     */
    private boolean isContented = false;

    private BillingClient billingClient;
    /**
     * Set by init and reused both to launch purchase flows and to show toasts. The singleton keeps
     * this reference until the next init replaces it.
     */
    private Activity mActivity;

    /**
     * Does not block: when disconnected it starts a new connection attempt and returns at once.
     * The caller's next billing call still runs before that attempt completes.
     */
    private void check() {
        if (!isContented) {
            connect();
            Log.e(TAG, "Billing is not content");
        }
    }

    /**
     * Returns without connecting if init has not built the client yet. Each call registers a new
     * state listener, so several check() calls made while disconnected each start their own
     * attempt.
     */
    private void connect() {
        if (billingClient == null) {
            Log.e(TAG, "Please call init() first");
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(TAG, "onBillingSetupFinished : code = " + billingResult.getResponseCode() + ", msg = " + billingResult.getDebugMessage());
                // Any code other than OK, such as an unavailable billing service, leaves the flag
                // false, so the next check() retries.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isContented = true;
                } else {
                    isContented = false;
                }
                Log.d(TAG, "is support : " + isContented);
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "onBillingServiceDisconnected");
                // A dropped service connection resets the flag, so the next checked call
                // reconnects.
                isContented = false;
            }
        });
    }

    /**
     * is support subs
     */
    private boolean isFeatureSupported() {
        check();
        // Asks whether subscriptions are supported on this device's billing service; the result is
        // reduced to OK or not.
        BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        return result.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * The order matters. The builder refuses to build without a listener and without
     * pending-purchase support, and connect() needs billingClient to be assigned first.
     */
    public void init(final Activity activity) {
        mActivity = activity;
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.enablePendingPurchases();
        builder.setListener(this);
        billingClient = builder.build();
        connect();
    }

    public void launchBillingFlow(SkuDetails skuDetails) {
        // A null skuDetails is only logged; execution still goes on into the builder with it.
        if (skuDetails == null) {
            Log.e(TAG, "skuDetails == null");
        }
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        BillingFlowParams flowParams = builder.build();
        // Returns as soon as the flow is launched. The user's purchase result arrives later in
        // onPurchasesUpdated, through the listener set in init.
        BillingResult result = billingClient.launchBillingFlow(mActivity, flowParams);
        Log.d(TAG, "launch : code = " + result.getResponseCode() + ", msg = " + result.getDebugMessage());
    }

    /**
     * query sku details
     *
     * @param skuType 订阅项或消耗品
     */
    public void querySkuDetailsAsync(String skuType, String... productId) {
        check();
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        // The varargs become the query list, so querySkuDetailsAsync(type, "a", "b") asks about
        // both ids in one request.
        builder.setSkusList(Arrays.asList(productId));
        builder.setType(skuType);
        SkuDetailsParams params = builder.build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Details found here are only toasted and logged through mActivity. They are not
                // stored or returned to the caller.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    Toast.makeText(mActivity, "skuDetailsList size = " + skuDetailsList.size(), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "skuDetailsList size = " + skuDetailsList.size());
                    for (SkuDetails skuDetails : skuDetailsList) {
                        Log.d(TAG, "skuDetails : " + skuDetails.toString());
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Log.d(TAG, "querySkuDetails : user canceled");
                } else {
                    Log.e(TAG, "querySkuDetails : code = " + billingResult.getResponseCode() + ", msg = " + billingResult.getDebugMessage());
                }
            }
        });
    }

    /**
     * 查询内购和订阅的全部购买
     */
    public List<Purchase> queryAllPurchases() {
        check();
        List<Purchase> result = new ArrayList<>();
        List<Purchase> inap = queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> subs = queryPurchases(BillingClient.SkuType.SUBS);
        // A failed query returns null and is skipped. The combined list is therefore never null,
        // and it is empty when both queries fail or find nothing.
        if (inap != null)
            result.addAll(inap);
        if (subs != null)
            result.addAll(subs);
        return result;
    }

    /**
     * @param skuType 订阅项或消耗品
     */
    public List<Purchase> queryPurchases(String skuType) {
        check();
        // A synchronous call that reads the client's locally held purchases of the given type, so
        // it returns on the calling thread.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(skuType);
        BillingResult result = purchasesResult.getBillingResult();
        Log.d(TAG, "queryPurchases : ResponseCode = " + purchasesResult.getResponseCode());
        List<Purchase> purchases = purchasesResult.getPurchasesList();
        // Returns null on any non-OK code or a null list, so callers can tell a failed query
        // (null) from having no purchases (empty list).
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            Log.d(TAG, "queryPurchases : purchases size = " + purchases.size());
            return purchases;
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "queryPurchases : user canceled");
        } else {
            Log.e(TAG, "queryPurchases : code = " + result.getResponseCode() + ", msg = " + result.getDebugMessage());
        }

        return null;
    }

    /**
     * @param skuType 订阅项或消耗品
     */
    public void queryPurchaseHistoryAsync(final String skuType) {
        // Unlike the other queries, this makes no check() call and uses billingClient directly, so
        // it depends on init having built the client.
        billingClient.queryPurchaseHistoryAsync(
                skuType,
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(
                            BillingResult billingResult,
                            List<PurchaseHistoryRecord> purchaseHistoryRecordList) {

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseHistoryRecordList != null) {
                            Log.e(TAG, "queryPurchaseHistoryAsync : purchases size = " + purchaseHistoryRecordList.size());
                            for (PurchaseHistoryRecord purchase : purchaseHistoryRecordList) {

                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            Log.d(TAG, "queryPurchaseHistoryAsync : user canceled");
                        } else {
                            Log.e(TAG, "queryPurchaseHistoryAsync : code = " + billingResult.getResponseCode() + ", msg = " + billingResult.getDebugMessage());
                        }
                    }
                });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Each purchase in a successful update goes through handlePurchase. Cancellations and
        // errors are only logged, and no purchase is handled for them.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "onPurchasesUpdated : user canceled");
        } else {
            Log.e(TAG, "onPurchasesUpdated : code = " + billingResult.getResponseCode() + ", msg = " + billingResult.getDebugMessage());
        }
    }

    /**
     * purchases 校验, 未确认的购买在此确认
     */
    private boolean handlePurchase(Purchase purchase) {
        // Only the PURCHASED state leads to acknowledgement. PENDING and any other state return
        // false, with no request sent.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Log.d(TAG, "Purchase.PurchaseState.PURCHASED");
            Log.d(TAG, "purchase original json : " + purchase.getOriginalJson());
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams acknowledgePurchaseParams = builder.build();
                // Acknowledgement runs asynchronously, and its result is only logged. The true
                // returned below therefore reports the purchase state, not whether the
                // acknowledgement succeeded.
                billingClient.acknowledgePurchase(
                        acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                Log.d(TAG, "purchase is not acknowledged : code = " + billingResult.getResponseCode() + ", msg = " + billingResult.getDebugMessage());
                            }
                        });
            } else {
                Log.d(TAG, "purchase is acknowledged");
            }
            return true;
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            Log.d(TAG, "Purchase.PurchaseState.PENDING");
        }

        return false;
    }

    public void consumeAsync(Purchase purchase) {
        check();
        // Consumes only when the purchase is PURCHASED and not yet acknowledged; any other
        // purchase leaves this method without a request.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            ConsumeParams.Builder builder = ConsumeParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            ConsumeParams consumeParams = builder.build();
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult result, String token) {
                    result.getResponseCode();
                }
            });
        }
    }

}
