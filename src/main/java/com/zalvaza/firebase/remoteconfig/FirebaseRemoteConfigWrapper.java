/*
 * Wraps Firebase Remote Config for a Unity caller. initialize sets the minimum fetch interval,
 * clears the stored entries and reports success. fetch activates fresh values and copies every
 * parameter into a shared list of key/string pairs. Results go to an optional UnityProxyListener.
 * The instance, listener and entry list are all static, so every caller shares one state.
 */
package com.zalvaza.firebase.remoteconfig;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.zalvaza.firebase.remoteconfig.unityproxy.UnityProxyListener;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

public final class FirebaseRemoteConfigWrapper {

    /**
     * In seconds; the no-argument initialize uses it, so a fetch within five minutes of the last
     * one may be served from the cache.
     */
    private static final long defaultMinimumFetchInterval = 300L;
    private static UnityProxyListener unityProxyListener;
    private static final ArrayList<Object> configEntries = new ArrayList<>();
    public static final FirebaseRemoteConfigWrapper INSTANCE = new FirebaseRemoteConfigWrapper();
    /**
     * Same object as INSTANCE, assigned in the static block; static initializers run in textual
     * order, so INSTANCE exists before that block copies it.
     */
    private static final FirebaseRemoteConfigWrapper instance;
    public static final String TAG = "FirebaseRemoteConfig";

    private FirebaseRemoteConfigWrapper() {
    }

    public static final FirebaseRemoteConfigWrapper getInstance() {
        return instance;
    }

    static {
        instance = INSTANCE;
    }

    public final UnityProxyListener getUnityProxyListener() {
        return unityProxyListener;
    }

    public final void setUnityProxyListener(UnityProxyListener unityProxyListener) {
        FirebaseRemoteConfigWrapper.unityProxyListener = unityProxyListener;
    }

    public final ArrayList<Object> getConfigEntries() {
        return configEntries;
    }

    public final void initialize() {
        initialize(defaultMinimumFetchInterval);
    }

    public final void initialize(long minimumFetchInterval) {
        Log.i(TAG, "initialize minimumFetchInterval=" + minimumFetchInterval);
        // The settings update is asynchronous and is not awaited; success is reported right after
        // it is started.
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(minimumFetchInterval).build());
        // Any entries from an earlier fetch are gone until the next successful fetch.
        configEntries.clear();
        UnityProxyListener unityProxyListener = FirebaseRemoteConfigWrapper.unityProxyListener;
        if (unityProxyListener != null) {
            unityProxyListener.InitializeSucceeded();
        }
    }


    // Each entry gives the game a key and its value: getKey(), getValue().
    public final void fetch() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Cleared only on success, so a failed fetch keeps the previous entries.
                configEntries.clear();
                for (Map.Entry<String, FirebaseRemoteConfigValue> entry : remoteConfig.getAll().entrySet()) {
                    // Every value is stored as its string form; for example, a numeric parameter
                    // set to 3 is stored as "3".
                    configEntries.add(new AbstractMap.SimpleEntry<>(entry.getKey(), entry.getValue().asString()));
                }
            }
            // The listener is read when the fetch completes, so one set after fetch started still
            // gets the result; with none set, results only land in configEntries.
            UnityProxyListener unityProxyListener = FirebaseRemoteConfigWrapper.unityProxyListener;
            if (unityProxyListener == null) return;
            if (task.isSuccessful()) unityProxyListener.FetchSucceeded();
            else unityProxyListener.FetchFailed(task.getException().getMessage());
        });
    }
}
