/*
 * Reports initialize success, fetch success, or fetch failure with a message.
 */
package com.zalvaza.firebase.remoteconfig.unityproxy;

public interface UnityProxyListener {
    void InitializeSucceeded();
    void FetchSucceeded();
    void FetchFailed(String message);
}
