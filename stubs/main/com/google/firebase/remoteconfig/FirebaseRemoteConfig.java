/* Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (not available here): keeps
   defaults and active values in memory; there is no server, so fetchAndActivate completes (a real
   Task) with the defaults active. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    /**
     * Activates the defaults; true when that changed the active values.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        // Nothing is fetched and the minimum interval is ignored; Firebase fetches from its
        // server.
        boolean changed = !active.equals(defaults);
        active.clear();
        active.putAll(defaults);
        return Tasks.forResult(changed);
    }

    /**
     * The active value as a string, or "" when the key has none (as the real SDK does).
     */
    public synchronized String getString(String key) {
        Object value = active.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
