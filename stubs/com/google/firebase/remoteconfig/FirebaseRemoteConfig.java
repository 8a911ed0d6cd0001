// Stand-in for Firebase Remote Config, whose server is the map `server`, filled as a console would.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.*;

public class FirebaseRemoteConfig {
    public static final Map<String, String> server = new HashMap<>();
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private final Map<String, FirebaseRemoteConfigValue> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() { return instance; }
    public Map<String, FirebaseRemoteConfigValue> getAll() { return active; }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) { this.settings = settings; return new Task<>(null); }

    /**
     * Done before returning, ignoring the stored fetch interval; Firebase fetches asynchronously
     * and throttles.
     */
    public Task<Boolean> fetchAndActivate() {
        active.clear();
        server.forEach((key, value) -> active.put(key, () -> value));
        return new Task<>(null);
    }
}
