/*
 * Ad page callbacks: an impression or a click with an ad ID, closing, execution and abort.
 */
package com.calvolia.crosspromotion;

public interface WebViewAdEventListener {
    void OnImpression(String adID);
    void OnAdClicked(String adID);
    void OnAdClosed();
    void OnAdClosedTemporarily();
    void OnAdExecuted(boolean websiteStatus);
    void OnAdAbort();
}
