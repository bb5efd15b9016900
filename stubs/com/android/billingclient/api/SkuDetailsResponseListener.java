// Stand-in for Play Billing (SkuDetails era, 3.x/4.x API; the billing service is not available here):
// the answer to a querySkuDetailsAsync call.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
