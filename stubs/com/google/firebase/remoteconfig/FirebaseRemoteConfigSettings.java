// Stand-in: see FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    long minimumFetchIntervalInSeconds;

    public static class Builder extends FirebaseRemoteConfigSettings {
        /**
         * Negative seconds pass; the library throws.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) { minimumFetchIntervalInSeconds = seconds; return this; }
        public FirebaseRemoteConfigSettings build() { return this; }
    }
}
