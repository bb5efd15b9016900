// Stand-in for Play Billing (SkuDetails era, 3.x/4.x API; the billing service is not available here):
// a response code and debug message.
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "BillingResult: code = " + responseCode + ", msg = " + debugMessage;
    }
}
