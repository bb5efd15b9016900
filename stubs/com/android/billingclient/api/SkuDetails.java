// Stand-in for Play Billing (SkuDetails era, 3.x/4.x API; the billing service is not available here):
// one product of the store's catalog (only a test adds any, through BillingClient).
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String type;
    private final String price;

    /**
     * Fields given directly; the library's SkuDetails is parsed from a JSON string.
     */
    SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "SkuDetails: sku = " + sku + ", type = " + type + ", price = " + price;
    }
}
