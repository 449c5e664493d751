/*
 * Called with the updated RemoteConfig and the ConfigSource that supplied it.
 */
package app.remoteconfig;

public interface ConfigUpdateCallback {
	void onConfigUpdated(RemoteConfig config, ConfigManager.ConfigSource source);
}
