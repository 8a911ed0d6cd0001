// Stand-in: see BillingClient; it keeps only what the stand-in reads.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    List<ProductDetailsParams> productDetailsParamsList;

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder extends BillingFlowParams {
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { productDetailsParamsList = list; return this; }
        /**
         * Ignored here, like the offer and old purchase tokens, which Play Billing uses to pick an
         * offer and replace a subscription.
         */
        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams params) { return this; }
        public BillingFlowParams build() { return this; }
    }

    public static class ProductDetailsParams {
        ProductDetails productDetails;

        public static ProductDetailsParams newBuilder() { return new ProductDetailsParams(); }
        public ProductDetailsParams setProductDetails(ProductDetails details) { productDetails = details; return this; }
        public ProductDetailsParams setOfferToken(String token) { return this; }
        public ProductDetailsParams build() { return this; }
    }

    public static class SubscriptionUpdateParams {
        public static SubscriptionUpdateParams newBuilder() { return new SubscriptionUpdateParams(); }
        public SubscriptionUpdateParams setOldPurchaseToken(String token) { return this; }
        public SubscriptionUpdateParams build() { return this; }
    }
}
