/*
 * A second singleton wrapper around a Play Billing client. The caller supplies the purchase
 * listener at init, plus a ConnectListener that is told whether setup succeeded. Two flags track
 * the connection: isContenting marks a setup in progress, and isContented marks a completed OK
 * setup. check() returns false, starting a reconnect when no attempt is already running, until
 * setup has succeeded, so every guarded method returns early with null, false or nothing. Once
 * connected, queries, acknowledgement and consumption go through the one shared client, and most
 * results go straight to listeners the caller passes in. querySku and the history overload without
 * a listener only log, and queryAllPurchases fires those side queries as well as returning current
 * purchases.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BillingApi {

    /**
     * Public, so other classes can read and write it directly; the setup and disconnect callbacks
     * are the only code here that sets it.
     */
    public boolean isContented = false;
    /**
     * Raised when connect starts and cleared by either callback. While it is true, check() will
     * not start another connection attempt.
     */
    private boolean isContenting = false;

    /**
     * Called once per connection attempt made through init: contented after an OK setup,
     * discontented after a failed setup or a later disconnect.
     */
    public interface ConnectListener {
        void contented();

        void discontented();
    }

    private static final String TAG = "BillingApi";

    public static class SingletonHolder {
        public static BillingApi instance = new BillingApi();

        private SingletonHolder() {
        }
    }

    private BillingApi() {
    }

    public static BillingApi getInstance() {
        return SingletonHolder.instance;
    }

    private BillingClient billingClient;

    /**
     * Tests the in-progress flag first, so no second connection is started while one is pending.
     * Even when it does start one, it returns false for this call, because the attempt has not
     * finished.
     */
    private boolean check() {
        if (isContenting) {
            Log.e(TAG, "contenting ...");
            return false;
        }
        if (!isContented) {
            connect(null);
            Log.e(TAG, "Billing is not content");
            return false;
        }
        return true;
    }

    /**
     * isContenting is raised before the null check. When billingClient is null it therefore stays
     * true, and later check() calls keep returning false without trying to connect again.
     */
    private void connect(final ConnectListener listener) {
        isContenting = true;
        if (billingClient == null) {
            Log.e(TAG, "Please call init() first");
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Cleared before isContented is set and before the listener runs, so a listener
                // that calls back into this class passes the in-progress test.
                isContenting = false;
                Log.d(TAG, "onBillingSetupFinished : code = " + billingResult.getResponseCode() + ", msg = " + billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isContented = true;
                    if (listener != null)
                        listener.contented();
                } else {
                    isContented = false;
                    if (listener != null)
                        listener.discontented();
                }
                // Runs only once isContented is true and isContenting has been cleared. The
                // check() inside isFeatureSupported therefore passes and does not trigger another
                // connect from within this callback.
                if (isContented)
                    Log.d(TAG, "is support : " + isFeatureSupported());
                Log.d(TAG, isContented ? "contented" : "content failed");
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "disconnected");
                // Clears both flags, so the next guarded call starts a new connection attempt,
                // which passes a null ConnectListener.
                isContented = false;
                isContenting = false;
                if (listener != null)
                    listener.discontented();
            }
        });
    }

    /**
     * is support subs
     */
    private boolean isFeatureSupported() {
        if (!check()) return false;
        BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        return result.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Accepts any Context, unlike launchBillingFlow, which needs an Activity. The builder will not
     * build without pending-purchase support and a listener, and connect() must come after
     * billingClient is assigned.
     */
    public void init(Context context, PurchasesUpdatedListener listener, final ConnectListener l) {
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.enablePendingPurchases();
        builder.setListener(listener);
        billingClient = builder.build();
        connect(l);
    }

    public BillingResult launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        // A null skuDetails is only logged; the builder still receives it.
        if (skuDetails == null) {
            Log.e(TAG, "skuDetails == null");
        }
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetails);
        BillingFlowParams flowParams = builder.build();
        // Returns the immediate launch result, so the caller can see at once that the flow failed
        // to start. The purchase outcome itself arrives in the listener given to init.
        BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
        Log.d(TAG, "launch : code = " + result.getResponseCode() + ", msg = " + result.getDebugMessage());
        return result;
    }

    /**
     * query sku details
     *
     * @param skuType subscriptions or consumables
     */
    public void querySkuDetailsAsync(String skuType, SkuDetailsResponseListener listener, String productId) {
        // Exactly one product id is wrapped in a new list; the caller's listener receives the
        // response unchanged.
        if (!check()) return;
        List<String> list = new ArrayList<>();
        list.add(productId);
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(list);
        builder.setType(skuType);
        SkuDetailsParams params = builder.build();
        billingClient.querySkuDetailsAsync(params, listener);
    }

    public List<Purchase> queryAllPurchases() {
        if (!check()) return null;
        List<Purchase> result = new ArrayList<>();
        List<Purchase> inap = queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> subs = queryPurchases(BillingClient.SkuType.SUBS);

        // These four calls only log, and querySku's returned list is discarded here. They add
        // requests without affecting the returned value.
        queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP);
        queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS);
        querySku(BillingClient.SkuType.SUBS);
        querySku(BillingClient.SkuType.INAPP);


        if (inap != null)
            result.addAll(inap);
        if (subs != null)
            result.addAll(subs);
        // Returns null both when the queries fail and when no purchases exist. For example, 0
        // in-app and 0 subscription purchases gives null, while 1 in-app and 0 subscriptions gives
        // a list of one.
        return result.size() == 0 ? null : result;
    }

    /**
     * @param skuType 订阅项或消耗品
     */
    public List<Purchase> queryPurchases(String skuType) {
        if (!check()) return null;
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(skuType);
        BillingResult result = purchasesResult.getBillingResult();
        // Gson serialises the whole result object's fields by reflection, but only to build this
        // log line.
        Log.d(TAG, "queryPurchases : ResponseCode = " + new Gson().toJson(purchasesResult)+", skuType = "+skuType);
        List<Purchase> purchases = purchasesResult.getPurchasesList();
        // The repeated null check always passes here. An empty list is returned as is, so callers
        // get an empty list for no purchases and null for a failed query.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            if (purchases != null && purchases.size() > 0)
                Log.d(TAG, "queryPurchases : purchases size = " + purchases.size());
            return purchases;
        } else {
            Log.e(TAG, "queryPurchases : code = " + result.getResponseCode() + ", msg = " + result.getDebugMessage());
        }
        return null;
    }

    /**
     * A pass-through with no check(), so it relies on init having built the client and lets the
     * caller's listener handle every response code.
     */
    public void queryPurchaseHistoryAsync(final String skuType, PurchaseHistoryResponseListener listener) {
        billingClient.queryPurchaseHistoryAsync(skuType, listener);
    }

    public void queryPurchaseHistoryAsync(final String skuType) {
        billingClient.queryPurchaseHistoryAsync(
                skuType,
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(
                            BillingResult billingResult,
                            List<PurchaseHistoryRecord> purchaseHistoryRecordList) {

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseHistoryRecordList != null) {
                            if (purchaseHistoryRecordList != null && purchaseHistoryRecordList.size() > 0) {
                                Log.e(TAG, "queryPurchaseHistoryAsync : purchases size = " + purchaseHistoryRecordList.size());
                                for (PurchaseHistoryRecord purchase : purchaseHistoryRecordList) {
                                }
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            Log.d(TAG, "queryPurchaseHistoryAsync : user canceled");
                        } else {
                            Log.e(TAG, "queryPurchaseHistoryAsync : code = " + billingResult.getResponseCode() + ", msg = " + billingResult.getDebugMessage());
                        }
                    }
                });
    }

    /**
     * purchases check
     */
    public boolean handlePurchase(Purchase purchase) {
        // A true result means only that the state is PURCHASED. acknowledgePurchase returns
        // silently when check() fails, so no acknowledgement may have been sent.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Log.d(TAG, "purchase state is PURCHASED");
            Log.d(TAG, "purchase original json : " + purchase.getOriginalJson());
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                acknowledgePurchase(purchase, new AcknowledgePurchaseResponseListener() {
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
            Log.d(TAG, "purchase state is PENDING");
        } else {
            Log.d(TAG, "purchase state is " + purchase.getPurchaseState());
        }
        return false;
    }

    /**
     * Consumes only acknowledged PURCHASED purchases. It returns true once the request is sent,
     * and the outcome reaches the caller's listener.
     */
    public boolean consumeAsync(Purchase purchase, ConsumeResponseListener listener) {
        if (!check()) return false;
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged()) {
            ConsumeParams.Builder builder = ConsumeParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            ConsumeParams consumeParams = builder.build();
            billingClient.consumeAsync(consumeParams, listener);
            return true;
        }
        return false;
    }

    /**
     * Runs only when connected, and only for a PURCHASED purchase that is not yet acknowledged.
     * Otherwise the listener is never called.
     */
    public void acknowledgePurchase(Purchase purchase, AcknowledgePurchaseResponseListener listener) {
        if (!check()) return;
        // Acknowledge the purchase if it hasn't already been acknowledged.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams params = builder.build();
            billingClient.acknowledgePurchase(params, listener);
        }
    }

    /**
     * Unlike the overload with a listener, this consumes only unacknowledged PURCHASED purchases.
     * It passes no listener, so the outcome is not reported.
     */
    public void consumeAsync(Purchase purchase) {
        if (!check()) return;
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            ConsumeParams.Builder builder = ConsumeParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            ConsumeParams params = builder.build();
            billingClient.consumeAsync(params, null);
        }
    }

    /**
     * Not guarded by check(): a client that is not ready is only logged, and the query is still
     * sent. The returned list is empty when this method returns and is filled later inside the
     * callback, so a caller reading it at once sees nothing.
     */
    public List<SkuDetails> querySku(String type) {

        //检查连接状态 是否成功 type 是指内购还是订阅
        boolean ready = billingClient.isReady();
        if (!ready) {
            Log.e(TAG, "querySku: \"billingClient isReady false\"");
        }

        List<SkuDetails> skuDetailsList = new ArrayList<>();

        //把想要查询的商品放到sku的集合里面
        List<String> sku = getList();
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(sku).setType(type);
        SkuDetailsParams skuDetailsParams = params.build();
        //去谷歌查询数据
        billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // Adds any non-empty list whatever the response code; the code is only logged.
                if (list != null && list.size() > 0) {
                    //查询结束后的响应 在此输出价格等信息
                    Log.e(TAG, "onSkuDetailsResponse: " + billingResult.getResponseCode() + "\n list.size = " + list.size());
                    for (SkuDetails skuDetails : list) {
                        Log.e(TAG, "onSkuDetailsResponse: " + skuDetails.toString());
                    }
                    skuDetailsList.addAll(list);
                }
            }
        });
        return skuDetailsList;
    }

    /**
     * Builds a fresh list of the two fixed product ids on each call; querySku sends both under
     * whichever type it is given.
     */
    public List<String> getList() {
        List<String> sku = new ArrayList<>();
        sku.add("scanner_sub_month_3.99");
        sku.add("scanner_sub_half_year_9.9");
        return sku;
    }
}
