// Stand-in: see BillingClient.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    final ProductDetails product;
    private final String purchaseToken;

    Purchase(ProductDetails details, String token) { product = details; purchaseToken = token; }
    /**
     * Always one product; Play Billing allows several.
     */
    public List<String> getProducts() { return Collections.singletonList(product.getProductId()); }
    public String getPurchaseToken() { return purchaseToken; }
}
