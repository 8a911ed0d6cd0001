package com.zalvaza.inapppurchases.google;

import android.util.Log;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

@SuppressWarnings("unused")
public final class InAppPurchases {

    public static final String TAG = "InAppPurchases";

    private final Queue<BillingRunnable> runnablesQueue;
    private BillingClient billingClient;
    private String currentlyProcessedProduct;
    private boolean billingClientConnecting;
    private UnityProxyListener unityProxyListener;
    private static InAppPurchases instance;

    //-- Singleton ------------------------------------------------------------

    private InAppPurchases() {
        this.runnablesQueue = new LinkedList<>();
    }

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls still
     * share one object. After destroy clears it, the next call builds a fresh one.
     */
    public static InAppPurchases getInstance() {
        synchronized (InAppPurchases.class) {
            if (instance == null) {
                instance = new InAppPurchases();
            }
            return instance;
        }
    }

    //-- Inner Classes --------------------------------------------------------
    public interface BillingRunnable extends Runnable {
        void onRequestError(int errorCode, String errorMessage);
    }

    //-- InAppPurchases methods -----------------------------------------------

    public void initialize() {
        // Throws NullPointerException unless setUnityProxyListener was called first.
        unityProxyListener.InitializeSucceeded();
    }

    /**
     * billingClient must be non-null here. Dropping the singleton makes later getInstance calls
     * return a new object, while references held elsewhere keep this one.
     */
    public void destroy() {
        Log.i(TAG, "destroy");
        billingClient.endConnection();
        instance = null;
    }

    public void queryInventory(final String[] productIds, final String[] subscriptions) {
        Log.i(TAG, "queryInventory");
    }

    public void queryPurchases() {
        Log.i(TAG, "queryPurchases");
    }

    public void purchase(final String productId) {
    }

    public void purchase(final String productId, final String oldProductId) {
    }

    public void purchase(final String productId, final String oldProductId, final String oldPurchaseToken) {
    }

    public void putProduct(Object product) {
    }

    public void putPurchase(Object purchase) {
    }

    public void purchase(final String productId, final String oldProductId, final String oldPurchaseToken, final String offerToken) {
        Log.i(TAG, "purchase productId: " + productId + " oldProductId: " + oldProductId + " oldPurchaseToken: " + oldPurchaseToken + " offerToken: " + offerToken);
    }


    public void consume(final String productId, final String purchaseToken) {
        Log.i(TAG, "consume productId: " + productId + " purchaseToken: " + purchaseToken);
    }

    public void fetchTokenAndConsume(final String productId) {
        Log.i(TAG, "fetchTokenAndConsume productId: " + productId);
    }

    public void acknowledge(final String productId, final String purchaseToken) {
        Log.i(TAG, "acknowledge productId: " + productId + " purchaseToken: " + purchaseToken);
    }

    /**
     * A new empty list on every call; changing it affects nothing here.
     */
    public List<Object> getInventory() {
        return new ArrayList<>();
    }

    public List<Object> getPurchases() {
        return new ArrayList<>();
    }

    /**
     * Always reports false.
     */
    public boolean isOperationInProgress() {
        Log.i(TAG, "isOperationInProgress");
        return false;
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

    /**
     * Maps a billing response code to a name. For example, 7 gives "ITEM_ALREADY_OWNED", and an
     * unlisted code such as 9 gives "UNKNOWN(9)". Locale.US keeps the digits ASCII whatever the
     * device locale.
     */
    public static String getBillingResponse(int code) {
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
                return "DEVELOPER_ERROR";
            case 7:
                return "ITEM_ALREADY_OWNED";
            case 8:
                return "ITEM_NOT_OWNED";
            default:
                return (String.format(Locale.US, "UNKNOWN(%d)", code));
        }
    }

}
