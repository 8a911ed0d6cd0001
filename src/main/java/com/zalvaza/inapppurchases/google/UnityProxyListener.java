/*
 * Callback interface through which InAppPurchases reports results. It has a succeeded and a failed
 * method for each operation, and purchase updates arrive one purchase at a time through
 * PurchaseUpdated.
 */
package com.zalvaza.inapppurchases.google;

public interface UnityProxyListener {

    void InitializeFailed(String error);
    void InitializeSucceeded();

    void PurchaseUpdated(Object purchase);

    void QueryInventoryFailed(String error);
    void QueryInventorySucceeded();

    void QueryPurchasesFailed(String error);
    void QueryPurchasesStarted();
    void QueryPurchasesSucceeded();
    /**
     * The consume and acknowledge callbacks echo the request's product id and token; ConsumeFailed
     * gets a null token when no stored purchase matched.
     */
    void ConsumeFailed(String productId, String purchaseToken);
    void ConsumeSucceeded(String productId, String purchaseToken);
    void AcknowledgeSucceeded(String productId, String purchaseToken);
    void AcknowledgeFailed(String productId, String purchaseToken);

}
