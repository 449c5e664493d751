/*
 * Holds one store API key per platform, which DotTrapGame.getPlatformKey reads.
 */
package app.game;

public enum StoreKey {
	ANDROID("YOUR_ANDROID_API_KEY"),
	IOS("YOUR_IOS_API_KEY");
	final String key;
	StoreKey(String key) {
		this.key = key;
	}
}
