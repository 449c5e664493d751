/*
 * Returns the three store links (developer page, rate page, share page) for one market and app
 * package. It uses the store app's own URL scheme when installed is true and the web form
 * otherwise, and the share link is the web page in every branch. getHashedDeviceIds separately
 * returns the test-device hash list for a platform name.
 */
package app.model

import java.net.URLEncoder

/**
 * Builds store links per market: the store app's own scheme when that app is installed, the web
 * form otherwise. The share link is always the web form, since it is opened on other devices.
 */
object AppUrlFactory {

    /** Hashed ids of the developers' test devices, per platform type name (UMP debug settings). */
    private val testDeviceIds = mapOf(
        "Android" to listOf("TEST_DEVICE_HASHED_ID_ANDROID"),
        "iOS" to listOf("TEST_DEVICE_HASHED_ID_IOS")
    )

    @JvmStatic
    fun create(market: AppMarket, developer: DeveloperInfo, installed: Boolean, packageName: String): AppUrls {
        // Form-encoded as UTF-8, so a label with a space such as "Few Args" becomes "Few+Args".
        // Only the Play and Amazon links use it; the Samsung and Apple ids go in as they are.
        val publisher = URLEncoder.encode(developer.label, "UTF-8")
        // The when covers all four markets, so adding an AppMarket constant needs a new branch
        // here before this compiles.
        return when (market) {
            AppMarket.PLAY_STORE -> {
                val web = "https://play.google.com/store/apps/details?id=$packageName"
                if (installed) {
                    AppUrls("market://search?q=pub:$publisher", "market://details?id=$packageName", web)
                } else {
                    AppUrls("https://play.google.com/store/apps/developer?id=$publisher", web, web)
                }
            }
            AppMarket.AMAZON -> {
                val web = "https://www.amazon.com/gp/mas/dl/android?p=$packageName"
                if (installed) {
                    AppUrls("amzn://apps/android?s=$publisher&showAll=1", "amzn://apps/android?p=$packageName", web)
                } else {
                    AppUrls("https://www.amazon.com/gp/mas/dl/android?s=$publisher&showAll=1", web, web)
                }
            }
            AppMarket.SAMSUNG -> {
                val web = "https://galaxystore.samsung.com/detail/$packageName"
                if (installed) {
                    AppUrls("samsungapps://SellerDetail/${developer.samsungSellerId}", "samsungapps://ProductDetail/$packageName", web)
                } else {
                    AppUrls("https://galaxystore.samsung.com/sellerDetail/${developer.samsungSellerId}", web, web)
                }
            }
            AppMarket.APP_STORE -> {
                val web = "https://apps.apple.com/search?term=$packageName"
                val developerPage = "apps.apple.com/developer/id${developer.appleDeveloperId}"
                if (installed) {
                    // When the store app is installed, the rate link is the itms-apps form of the
                    // package search, not a details page.
                    AppUrls("itms-apps://$developerPage", "itms-apps://apps.apple.com/search?term=$packageName", web)
                } else {
                    AppUrls("https://$developerPage", web, web)
                }
            }
        }
    }

    @JvmStatic
    fun getHashedDeviceIds(platformName: String): Iterable<String> {
        // An unknown platform name gets an empty list, never null.
        return testDeviceIds[platformName] ?: emptyList()
    }
}
