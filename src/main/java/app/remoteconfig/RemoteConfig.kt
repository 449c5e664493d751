/*
 * Builds a parsed configuration from two JSON trees. Each of its four sections is taken whole from
 * the updated tree when that tree has the section's key, and otherwise from the default tree.
 * Fields are never merged within a section: for example, an updated tree holding only "ads" yields
 * ads from that tree and the other three sections from the default. load must run before any
 * section field is read, since all four are lateinit.
 */
package app.remoteconfig

import app.core.BaseGameApp
import com.badlogic.gdx.utils.JsonValue

class RemoteConfig {

    lateinit var globalProperty: GlobalPropertyConfig
    lateinit var forceUpdate: ForceUpdateConfig
    lateinit var ads: AdsConfig
    lateinit var xPromoDetails: CrossPromoConfig

    /**
     * Names of the top-level JSON objects that the four sections are read from.
     */
    enum class ConfigKey(val key: String) {
        GLOBAL_PROPERTY("globalProperty"),
        FORCE_UPDATE("forceUpdate"),
        ADS("ads"),
        CROSS_PROMO("xPromoDetails")
    }

    fun load(main: BaseGameApp, defaultConfigData: JsonValue, updatedConfigData: JsonValue) {

        globalProperty = when {
            updatedConfigData.has(ConfigKey.GLOBAL_PROPERTY.key) -> {
                GlobalPropertyConfig(updatedConfigData.get(ConfigKey.GLOBAL_PROPERTY.key))
            }
            else -> {
                val globalPropertyData = defaultConfigData.get(ConfigKey.GLOBAL_PROPERTY.key)
                GlobalPropertyConfig(globalPropertyData)
            }
        }

        forceUpdate = when {
            updatedConfigData.has(ConfigKey.FORCE_UPDATE.key) -> {
                ForceUpdateConfig(updatedConfigData.get(ConfigKey.FORCE_UPDATE.key))
            }
            else -> {
                val forceUpdateData = defaultConfigData.get(ConfigKey.FORCE_UPDATE.key)
                ForceUpdateConfig(forceUpdateData)
            }
        }

        ads = when {
            updatedConfigData.has(ConfigKey.ADS.key) -> {
                AdsConfig(updatedConfigData.get(ConfigKey.ADS.key))
            }
            else -> {
                val adsData = defaultConfigData.get(ConfigKey.ADS.key)
                AdsConfig(adsData)
            }
        }

        xPromoDetails = when {
            updatedConfigData.has(ConfigKey.CROSS_PROMO.key) -> {
                CrossPromoConfig(updatedConfigData.get(ConfigKey.CROSS_PROMO.key))
            }
            else -> {
                val crossPromoData = defaultConfigData.get(ConfigKey.CROSS_PROMO.key)
                CrossPromoConfig(crossPromoData)
            }
        }
        // attach runs before loadItems, so the cross-promo section holds the app before it loads
        // its items.
        xPromoDetails.attach(main)
        xPromoDetails.loadItems()

    }
}
