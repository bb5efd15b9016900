// Stand-in for Play Billing (SkuDetails era, 3.x/4.x API; the billing service is not available here):
// the answer to a consumeAsync call, with the consumed purchase token.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
