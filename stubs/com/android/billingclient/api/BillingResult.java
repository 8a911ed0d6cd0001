// Stand-in: see BillingClient.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int code) { responseCode = code; }
    public int getResponseCode() { return responseCode; }
}
