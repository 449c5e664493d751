package app.model

/**
 * The store links of one app: the developer's page, the app's page for rating, and the link to share.
 */
data class AppUrls(val moreGamesUrl: String, val rateUrl: String, val shareUrl: String)
