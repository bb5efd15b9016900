// Stand-in for Play Billing (SkuDetails era, 3.x/4.x API; the billing service is not available here):
// the answer to an acknowledgePurchase call.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
