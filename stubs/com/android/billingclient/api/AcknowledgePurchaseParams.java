// Stand-in: see BillingClient.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    String purchaseToken;

    public static AcknowledgePurchaseParams newBuilder() { return new AcknowledgePurchaseParams(); }
    public AcknowledgePurchaseParams setPurchaseToken(String token) { purchaseToken = token; return this; }
    /**
     * Skips the library's missing-token check.
     */
    public AcknowledgePurchaseParams build() { return this; }
}
