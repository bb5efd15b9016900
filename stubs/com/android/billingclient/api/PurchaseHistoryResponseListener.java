// Stand-in for Play Billing (SkuDetails era, 3.x/4.x API; the billing service is not available here):
// the answer to a queryPurchaseHistoryAsync call.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
