/*
 * Builds the package name as com.<developer domain>.<appId> from the DotTrapGame singleton, and
 * the Play Store link from that name.
 */
package app.game;

import app.core.BaseGameApp;
import app.core.Platform;

public abstract class GameConstants extends BaseGameApp {

	protected GameConstants(Platform platform) {
		super(platform);
	}

	/**
	 * Evaluated when the class loads, so touching it creates the singleton.
	 */
	static final String packageName =
			"com." + DotTrapGame.getInstance().developer.domain() + "." + DotTrapGame
					.getInstance().appId;
	static final String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;
}
