// Stand-in for Play Billing, for a player who pays nothing. Params build themselves; lambda listeners nest here.
package com.android.billingclient.api;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.*;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.*;

public class BillingClient {
    public @interface BillingResponseCode { int OK = 0; int USER_CANCELED = 1; int ITEM_NOT_OWNED = 8; }
    public @interface ProductType { String INAPP = "inapp"; String SUBS = "subs"; }
    public interface PurchasesUpdatedListener { void onPurchasesUpdated(BillingResult result, List<Purchase> list); }
    public interface ProductDetailsResponseListener { void onProductDetailsResponse(BillingResult result, List<ProductDetails> list); }
    public interface PurchasesResponseListener { void onQueryPurchasesResponse(BillingResult result, List<Purchase> list); }
    public interface ConsumeResponseListener { void onConsumeResponse(BillingResult result, String token); }
    public interface AcknowledgePurchaseResponseListener { void onAcknowledgePurchaseResponse(BillingResult result); }

    /** Set by tests alone, for a player who pays. */
    public static boolean paid;
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private PurchasesUpdatedListener listener;
    private boolean ready;

    public static BillingClient newBuilder(Context context) { return new BillingClient(); }
    public BillingClient setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
    public BillingClient enablePendingPurchases() { return this; }
    public BillingClient build() { return this; }
    public void endConnection() { ready = false; }
    public boolean isReady() { return ready; }

    /**
     * Always succeeds once the main looper runs the posted task, and never reports a disconnect,
     * whereas Play Billing setup can fail or drop.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(OK));
        });
    }

    /**
     * Calls back on the caller's thread before returning, whereas Play Billing answers
     * asynchronously; the purchase query, billing flow, consume and acknowledge calls here behave
     * the same way.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        responseListener.onProductDetailsResponse(new BillingResult(OK), new ArrayList<>(params.productList));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : owned.values()) if (purchase.product.productType.equals(productType)) purchases.add(purchase);
        responseListener.onQueryPurchasesResponse(new BillingResult(OK), purchases);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = new Purchase(params.productDetailsParamsList.get(0).productDetails, "token" + System.nanoTime());
        if (paid) owned.put(purchase.getPurchaseToken(), purchase);
        listener.onPurchasesUpdated(new BillingResult(paid ? OK : USER_CANCELED), paid ? Collections.singletonList(purchase) : null);
        return new BillingResult(OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        responseListener.onConsumeResponse(new BillingResult(owned.remove(params.purchaseToken) != null ? OK : ITEM_NOT_OWNED), params.purchaseToken);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(owned.containsKey(params.purchaseToken) ? OK : ITEM_NOT_OWNED));
    }
}
