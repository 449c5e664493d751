package app.remoteconfig

import app.ads.AdHandler
import com.badlogic.gdx.utils.JsonValue

/**
 * The "ads" section: one on/off flag per ad type (in AdType order: banner, interstitial, reward,
 * reward interstitial, native, app open), the interstitial gating counts and the collapsible
 * banner flag.
 */
class AdsConfig(data: JsonValue) {
    /**
     * Arguments follow AdType order, so swapping two swaps which flag controls which ad. A missing
     * key reads false and turns that ad type off.
     */
    val adHandler: AdHandler = AdHandler.create(
        data.getBoolean("banner", false),
        data.getBoolean("interstitial", false),
        data.getBoolean("reward", false),
        data.getBoolean("rewardInterstitial", false),
        data.getBoolean("native", false),
        data.getBoolean("appOpen", false)
    )
    /**
     * Missing counts read 0.
     */
    val minInterstitialSessions: Int = data.getInt("minInterstitialSessions", 0)
    val sessionAdCount: Int = data.getInt("sessionAdCount", 0)
    val clickCount: Int = data.getInt("clickCount", 0)
    val debugFlag: Boolean = data.getBoolean("debugFlag", false)
}
