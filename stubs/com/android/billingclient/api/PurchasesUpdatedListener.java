// Stand-in for Play Billing (SkuDetails era, 3.x/4.x API; the billing service is not available here):
// the result of a purchase flow started with launchBillingFlow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
