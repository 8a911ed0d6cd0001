// Stand-in: see BillingClient.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    final ProductDetails product;
    private final String purchaseToken;

    Purchase(ProductDetails product, String purchaseToken) { this.product = product; this.purchaseToken = purchaseToken; }
    public List<String> getProducts() { return Collections.singletonList(product.getProductId()); }
    public String getPurchaseToken() { return purchaseToken; }
}
