// Stand-in for Play Billing's BillingClient (SkuDetails era, 3.x/4.x API; the billing service is
// not available here). It answers unpaid: the connection succeeds, but there are no products and
// no purchases, and a launched purchase flow ends as cancelled by the user. Only a test's own call
// to the static ...ForTest methods can add products or purchases or let the next purchase through.
// Answers are posted to the main looper, as the library calls back on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    // The store, static because the app builds its client before a test can reach it. Guarded by
    // BillingClient.class; changed only by the ...ForTest methods and the purchase calls below.
    private static final List<SkuDetails> catalog = new ArrayList<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean payNext;

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** For tests only: a product that querySkuDetailsAsync will find by sku and type. */
    public static synchronized void addSkuDetailsForTest(String sku, String type, String price) {
        catalog.add(new SkuDetails(sku, type, price));
    }

    /** For tests only: an owned, purchased and acknowledged "subs" purchase. */
    public static synchronized void addPurchaseForTest(String sku, String purchaseToken) {
        owned.add(new Purchase(sku, SkuType.SUBS, purchaseToken, System.currentTimeMillis(),
                Purchase.PurchaseState.PURCHASED, true));
    }

    /** For tests only: the next launchBillingFlow goes through once (a new, unacknowledged purchase). */
    public static synchronized void payNextPurchaseForTest() {
        payNext = true;
    }

    /** For tests only: no products, no purchases, no paid purchase pending. */
    public static synchronized void resetForTest() {
        catalog.clear();
        owned.clear();
        payNext = false;
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "response code " + code);
    }

    private BillingResult state() {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static synchronized List<Purchase> ownedOfType(String type) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : owned) {
            if (p.getSkuType().equals(type)) list.add(p);
        }
        return list;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        return state();
    }

    /**
     * OK when the flow starts; its result goes to the PurchasesUpdatedListener: USER_CANCELED with
     * no purchases, unless a test called payNextPurchaseForTest.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return state();
        SkuDetails sku = params.skuDetails;
        if (sku == null) return result(BillingResponseCode.DEVELOPER_ERROR);
        Purchase bought = null;
        synchronized (BillingClient.class) {
            if (payNext) {
                payNext = false;
                bought = new Purchase(sku.getSku(), sku.getType(), UUID.randomUUID().toString(),
                        System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED, false);
                owned.add(bought);
            }
        }
        final Purchase purchase = bought;
        post(() -> {
            if (listener == null) return;
            if (purchase != null) {
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), new ArrayList<>(Collections.singletonList(purchase)));
            } else {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        BillingResult state = state();
        List<SkuDetails> found = null;
        if (ready) {
            found = new ArrayList<>();
            synchronized (BillingClient.class) {
                for (SkuDetails d : catalog) {
                    if (params.skus.contains(d.getSku()) && d.getType().equals(params.type)) found.add(d);
                }
            }
        }
        final List<SkuDetails> list = found;
        post(() -> responseListener.onSkuDetailsResponse(state, list));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(state(), ready ? ownedOfType(skuType) : null);
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener responseListener) {
        BillingResult state = state();
        List<PurchaseHistoryRecord> records = null;
        if (ready) {
            records = new ArrayList<>();
            for (Purchase p : ownedOfType(skuType)) {
                records.add(new PurchaseHistoryRecord(p.getSku(), p.getPurchaseToken(), p.getPurchaseTime()));
            }
        }
        final List<PurchaseHistoryRecord> list = records;
        post(() -> responseListener.onPurchaseHistoryResponse(state, list));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        int code = ready ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED;
        synchronized (BillingClient.class) {
            for (int i = 0; ready && i < owned.size(); i++) {
                Purchase p = owned.get(i);
                if (p.getPurchaseToken().equals(params.purchaseToken)) {
                    owned.set(i, new Purchase(p.getSku(), p.getSkuType(), p.getPurchaseToken(),
                            p.getPurchaseTime(), p.getPurchaseState(), true));
                    code = BillingResponseCode.OK;
                }
            }
        }
        BillingResult answer = result(code);
        post(() -> responseListener.onAcknowledgePurchaseResponse(answer));
    }

    /** Removes the owned purchase of that token; listener may be null. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        int code = ready ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED;
        synchronized (BillingClient.class) {
            for (Iterator<Purchase> it = owned.iterator(); ready && it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(params.purchaseToken)) {
                    it.remove();
                    code = BillingResponseCode.OK;
                }
            }
        }
        BillingResult answer = result(code);
        if (responseListener != null) {
            post(() -> responseListener.onConsumeResponse(answer, params.purchaseToken));
        }
    }
}
