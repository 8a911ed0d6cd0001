/*
 * Drives Google Play Billing for a Unity game through a lazily created singleton. Every request
 * goes through runRequest, which runs it at once when the client is ready; otherwise it queues the
 * request and starts one connection attempt, then runs or fails the whole queue when setup
 * finishes. Results go back through a UnityProxyListener that must be set before any request,
 * because the callbacks call it without null checks. Product details and purchases found by the
 * queries are appended to inventory and purchases, which purchase and fetchTokenAndConsume later
 * search.
 */
package com.zalvaza.inapppurchases.google;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.OK;
import static com.android.billingclient.api.BillingClient.ProductType.*;

import android.util.Log;

import com.android.billingclient.api.*;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

@SuppressWarnings("unused")
public final class InAppPurchases {

    public static final String TAG = "InAppPurchases";

    /**
     * Requests waiting for the connection, drained in first-in first-out order by
     * onBillingSetupFinished.
     */
    private final Queue<BillingRunnable> runnablesQueue;
    private BillingClient billingClient;
    /**
     * Set when a purchase starts and cleared when any purchase update arrives;
     * isOperationInProgress reports whether it is non-null.
     */
    private String currentlyProcessedProduct;
    /**
     * Stops a second startConnection while one is pending, so further requests only join the
     * queue.
     */
    private boolean billingClientConnecting;
    private UnityProxyListener unityProxyListener;
    private final List<Object> inventory = new ArrayList<>();
    private final List<Object> purchases = new ArrayList<>();
    private static InAppPurchases instance;

    //-- Singleton ------------------------------------------------------------

    private InAppPurchases() {
        this.runnablesQueue = new LinkedList<>();
    }

    public static InAppPurchases getInstance() {
        // Locking on the class makes concurrent first calls share one instance; destroy resets the
        // field, so the next call builds a fresh object.
        synchronized (InAppPurchases.class) {
            if (instance == null) {
                instance = new InAppPurchases();
            }
            return instance;
        }
    }

    //-- Inner Classes --------------------------------------------------------
    public interface BillingRunnable extends Runnable {
        /**
         * Called instead of run when connection setup fails, with the billing code and its name
         * from getBillingResponse.
         */
        void onRequestError(int errorCode, String errorMessage);
    }

    //-- InAppPurchases methods -----------------------------------------------

    public void initialize() {
        // Every purchase update from the billing flow goes to onPurchasesUpdated, and only the
        // response code of the result is kept.
        billingClient = BillingClient.newBuilder(UnityPlayer.currentActivity)
                .setListener((result, list) -> onPurchasesUpdated(result.getResponseCode(), list)).enablePendingPurchases().build();
        // Success is reported only once the client connects; a failure reports the name of the
        // setup code, for example "BILLING_UNAVAILABLE".
        runRequest(new BillingRunnable() {
            public void run() { unityProxyListener.InitializeSucceeded(); }
            public void onRequestError(int errorCode, String errorMessage) { unityProxyListener.InitializeFailed(errorMessage); }
        });
    }

    public void destroy() {
        Log.i(TAG, "destroy");
        // Ends the connection and drops the singleton, so the next getInstance returns a new
        // object that needs setUnityProxyListener and initialize again.
        billingClient.endConnection();
        instance = null;
    }

    // Runs now if ready, else queued for the setup that this starts once.
    private void runRequest(BillingRunnable request) {
        // When the client is connected, the request runs at once on the caller's thread.
        if (billingClient.isReady()) {
            request.run();
            return;
        }
        runnablesQueue.add(request);
        if (billingClientConnecting) return;
        billingClientConnecting = true;
        billingClient.startConnection(new BillingClientStateListener() {
            // Only the flag is reset; queued requests stay until the next runRequest starts a new
            // connection and its setup finishes.
            public void onBillingServiceDisconnected() { billingClientConnecting = false; }
            public void onBillingSetupFinished(BillingResult result) {
                billingClientConnecting = false;
                int code = result.getResponseCode();
                // poll drains until the queue is empty, so requests added while setup was pending
                // are served in the same pass; on failure each gets its own onRequestError.
                for (BillingRunnable queued; (queued = runnablesQueue.poll()) != null; ) {
                    if (code == OK) queued.run();
                    else queued.onRequestError(code, getBillingResponse(code));
                }
            }
        });
    }

    private void onPurchasesUpdated(int code, List<Purchase> purchaseList) {
        // Cleared before the code check, so a cancelled or failed flow also ends the in-progress
        // state.
        currentlyProcessedProduct = null;
        if (code != OK) {
            Log.i(TAG, "purchase ended: " + getBillingResponse(code));
            return;
        }
        // Only on OK: each purchase is stored, then reported to Unity one at a time.
        for (Purchase purchase : purchaseList) {
            putPurchase(purchase);
            unityProxyListener.PurchaseUpdated(purchase);
        }
    }

    public void queryInventory(final String[] productIds, final String[] subscriptions) {
        Log.i(TAG, "queryInventory");
        runRequest(new BillingRunnable() {
            public void run() {
                // Chains two queries, in-app products first and then subscriptions, and reports
                // success only after both; a failure in either stops the chain with
                // QueryInventoryFailed.
                queryProducts(productIds, INAPP, () -> queryProducts(subscriptions, SUBS, unityProxyListener::QueryInventorySucceeded));
            }
            public void onRequestError(int errorCode, String errorMessage) { unityProxyListener.QueryInventoryFailed(errorMessage); }
        });
    }

    private void queryProducts(String[] productIds, String productType, Runnable next) {
        // An empty id array skips the billing call and goes straight to the next step; for
        // example, with no subscriptions success follows the in-app query directly.
        if (productIds.length == 0) {
            next.run();
            return;
        }
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIds) products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), (result, productDetailsList) -> {
            if (result.getResponseCode() != OK) {
                unityProxyListener.QueryInventoryFailed(getBillingResponse(result.getResponseCode()));
                return;
            }
            // Each returned detail is appended to inventory; nothing is removed first.
            for (ProductDetails productDetails : productDetailsList) putProduct(productDetails);
            next.run();
        });
    }

    public void queryPurchases() {
        Log.i(TAG, "queryPurchases");
        // Reported before the connection check, so Unity sees the start even when the request
        // later fails.
        unityProxyListener.QueryPurchasesStarted();
        runRequest(new BillingRunnable() {
            public void run() {
                // Same chaining as queryInventory: in-app purchases, then subscriptions, then
                // QueryPurchasesSucceeded.
                queryPurchases(INAPP, () -> queryPurchases(SUBS, unityProxyListener::QueryPurchasesSucceeded));
            }
            public void onRequestError(int errorCode, String errorMessage) { unityProxyListener.QueryPurchasesFailed(errorMessage); }
        });
    }

    private void queryPurchases(String productType, Runnable next) {
        billingClient.queryPurchasesAsync(productType, (result, purchaseList) -> {
            if (result.getResponseCode() != OK) {
                unityProxyListener.QueryPurchasesFailed(getBillingResponse(result.getResponseCode()));
                return;
            }
            for (Purchase purchase : purchaseList) putPurchase(purchase);
            next.run();
        });
    }

    public void purchase(final String productId) {
        // The shorter overloads pass null for the missing arguments; a null oldPurchaseToken means
        // no subscription update parameters are set.
        purchase(productId, null);
    }

    public void purchase(final String productId, final String oldProductId) {
        purchase(productId, oldProductId, null);
    }

    public void purchase(final String productId, final String oldProductId, final String oldPurchaseToken) {
        purchase(productId, oldProductId, oldPurchaseToken, null);
    }

    public void putProduct(Object product) {
        inventory.add(product);
    }

    public void putPurchase(Object purchase) {
        purchases.add(purchase);
    }

    public void purchase(final String productId, final String oldProductId, final String oldPurchaseToken, final String offerToken) {
        Log.i(TAG, "purchase productId: " + productId + " oldProductId: " + oldProductId + " oldPurchaseToken: " + oldPurchaseToken + " offerToken: " + offerToken);
        // Marked busy before connecting, so isOperationInProgress is true while the request waits
        // in the queue.
        currentlyProcessedProduct = productId;
        runRequest(new BillingRunnable() {
            public void run() {
                ProductDetails product = null;
                // Searches inventory linearly and keeps the last match; queryInventory must have
                // loaded this id first, otherwise product stays null.
                for (Object details : inventory) if (((ProductDetails) details).getProductId().equals(productId)) product = (ProductDetails) details;
                BillingFlowParams.Builder params = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).setOfferToken(offerToken).build()));
                // A non-null old token turns the flow into a change from that existing
                // subscription purchase.
                if (oldPurchaseToken != null) {
                    params.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldPurchaseToken).build());
                }
                // The outcome arrives later through the listener set in initialize, that is,
                // through onPurchasesUpdated.
                billingClient.launchBillingFlow(UnityPlayer.currentActivity, params.build());
            }
            // A setup failure goes through onPurchasesUpdated with a non-OK code, which clears the
            // in-progress product and logs the reason.
            public void onRequestError(int errorCode, String errorMessage) { onPurchasesUpdated(errorCode, null); }
        });
    }


    public void consume(final String productId, final String purchaseToken) {
        Log.i(TAG, "consume productId: " + productId + " purchaseToken: " + purchaseToken);
        runRequest(new BillingRunnable() {
            public void run() {
                // A failed consume reuses this runnable's onRequestError, so connection and
                // consume failures both end in ConsumeFailed.
                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), (result, token) -> {
                    if (result.getResponseCode() == OK) unityProxyListener.ConsumeSucceeded(productId, purchaseToken);
                    else onRequestError(result.getResponseCode(), null);
                });
            }
            public void onRequestError(int errorCode, String errorMessage) { unityProxyListener.ConsumeFailed(productId, purchaseToken); }
        });
    }

    public void fetchTokenAndConsume(final String productId) {
        Log.i(TAG, "fetchTokenAndConsume productId: " + productId);
        // Consumes with the token of the first stored purchase whose product list contains the id.
        for (Object purchase : purchases) {
            if (((Purchase) purchase).getProducts().contains(productId)) {
                consume(productId, ((Purchase) purchase).getPurchaseToken());
                return;
            }
        }
        // Reached when purchases holds no match, for example before queryPurchases has run; the
        // token is reported as null.
        unityProxyListener.ConsumeFailed(productId, null);
    }

    public void acknowledge(final String productId, final String purchaseToken) {
        Log.i(TAG, "acknowledge productId: " + productId + " purchaseToken: " + purchaseToken);
        runRequest(new BillingRunnable() {
            public void run() {
                // Same pattern as consume: connection errors and acknowledge errors both reach
                // AcknowledgeFailed.
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(), result -> {
                    if (result.getResponseCode() == OK) unityProxyListener.AcknowledgeSucceeded(productId, purchaseToken);
                    else onRequestError(result.getResponseCode(), null);
                });
            }
            public void onRequestError(int errorCode, String errorMessage) { unityProxyListener.AcknowledgeFailed(productId, purchaseToken); }
        });
    }

    public List<Object> getInventory() {
        // Returns the live list, so callers see later additions.
        return inventory;
    }

    public List<Object> getPurchases() {
        return purchases;
    }

    public boolean isOperationInProgress() {
        Log.i(TAG, "isOperationInProgress");
        // True from the purchase call until the next purchase update, including while the request
        // is queued.
        return currentlyProcessedProduct != null;
    }

    public String getCurrentlyProcessedProduct() {
        return currentlyProcessedProduct;
    }

    public void setCurrentlyProcessedProduct(String productId) {
        currentlyProcessedProduct = productId;
    }

    public UnityProxyListener getUnityProxyListener() {
        return unityProxyListener;
    }

    public void setUnityProxyListener(UnityProxyListener unityProxyListener) {
        this.unityProxyListener = unityProxyListener;
    }

    public static String getBillingResponse(int code) {
        // Maps billing response codes to names for logs and error messages; an unlisted code such
        // as 99 gives "UNKNOWN(99)".
        switch(code)
        {
            case 12:
                return "NETWORK_ERROR";
            case -3:
                return "SERVICE_TIMEOUT";
            case -2:
                return "FEATURE_NOT_SUPPORTED";
            case -1:
                return "SERVICE_DISCONNECTED";
            case 0:
                return "OK";
            case 1:
                return "USER_CANCELED";
            case 2:
                return "SERVICE_UNAVAILABLE";
            case 3:
                return "BILLING_UNAVAILABLE";
            case 4:
                return "ITEM_UNAVAILABLE";
            case 5:
                return "DEVELOPER_ERROR";
            case 6:
                return "ERROR";
            case 7:
                return "ITEM_ALREADY_OWNED";
            case 8:
                return "ITEM_NOT_OWNED";
            default:
                return String.format(Locale.US, "UNKNOWN(%d)", code);
        }
    }

}
