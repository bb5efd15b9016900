// Stand-in for Play Billing (SkuDetails era, 3.x/4.x API; the billing service is not available here):
// the listener told when BillingClient.startConnection finishes.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
