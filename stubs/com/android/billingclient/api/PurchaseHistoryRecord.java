// Stand-in for Play Billing (SkuDetails era, 3.x/4.x API; the billing service is not available here):
// one past purchase, as queryPurchaseHistoryAsync reports it.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {

    private final String sku;
    private final String purchaseToken;
    private final long purchaseTime;

    PurchaseHistoryRecord(String sku, String purchaseToken, long purchaseTime) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }
}
