/* Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (not available here):
   the minimum fetch interval. */
package com.google.firebase.remoteconfig;

/**
 * Keeps only the minimum fetch interval, which defaults to 12 hours as in Firebase, and has no
 * public getter for it, unlike Firebase's class.
 */
public class FirebaseRemoteConfigSettings {
    final long minimumFetchIntervalInSeconds;

    FirebaseRemoteConfigSettings(long minimumFetchIntervalInSeconds) {
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            this.minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds);
        }
    }
}
