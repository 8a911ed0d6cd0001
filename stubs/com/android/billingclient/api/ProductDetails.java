// Stand-in: see BillingClient.
package com.android.billingclient.api;

public class ProductDetails {
    String productId;
    String productType;

    public String getProductId() { return productId; }
}
