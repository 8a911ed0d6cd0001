// Stand-in: see BillingClient. A queried product is its own details here.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    List<Product> productList;

    public static QueryProductDetailsParams newBuilder() { return new QueryProductDetailsParams(); }
    public QueryProductDetailsParams setProductList(List<Product> list) { productList = list; return this; }
    public QueryProductDetailsParams build() { return this; }

    public static class Product extends ProductDetails {
        public static Product newBuilder() { return new Product(); }
        public Product setProductId(String id) { productId = id; return this; }
        public Product setProductType(String type) { productType = type; return this; }
        /**
         * Unchecked here; Play Billing rejects a product missing its id or type.
         */
        public Product build() { return this; }
    }
}
