/*
 * Opens outside destinations for a game on Android and reports each attempt to analytics: the
 * more-games store page, the rating page, a share sheet, a feedback mail composer and social
 * pages. init must run before any other method. It stores the analytics helper and config, then
 * builds the store URLs once, based on whether the store app is installed. The more-games, rate
 * and share methods follow the same path. Each logs a click event and starts an intent. On failure
 * each logs an "_E" event, records the exception and retries once with URLs built as if the store
 * app were absent. Each logs "_E2" if that retry fails too.
 */
package app.core

import com.badlogic.gdx.Gdx
import app.analytics.AnalyticsEvent
import app.model.AppUrlFactory
import app.model.AppUrls
import app.model.SocialId
import app.model.SocialNetwork
import app.analytics.AnalyticsHelper
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast

class AppLinkManager {

    /**
     * Public and lateinit, so reading it before init throws UninitializedPropertyAccessException,
     * and that includes reads through log or isAppInstalled.
     */
    lateinit var appData: AppConfig
    private val logTag = AppLinkManager::class.java.simpleName
    /**
     * Built once in init. The fallbacks in openMoreGames, rateGame and shareGame build their own
     * separate set and never replace this one.
     */
    private lateinit var appUrl: AppUrls
    private lateinit var analyticsHelper: AnalyticsHelper

    /**
     * Debug output is dropped in production builds, and the check needs appData to be set already.
     */
    private fun log(message: String) {
        if (!appData.isProduction()) Log.d(logTag, message)
    }

    /**
     * Keeps the opened page out of this activity's history and launches it in its own task instead
     * of on top of the game's task.
     */
    private fun flags() = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK

    /**
     * Android 13 (TIRAMISU) and later take flags as PackageInfoFlags, while older versions use the
     * int overload. A missing package throws NameNotFoundException in both cases, and callers
     * treat that as "not installed".
     */
    private fun getPackageInfoCompatible(pm: PackageManager, pkg: String, flag: Int = 0): PackageInfo {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(flag.toLong()))
        } else {
            pm.getPackageInfo(pkg, flag)
        }
    }

    /**
     * Builds a plain-text send intent with the app name as subject and the URL on a new line after
     * a fixed message. Callers wrap it in a chooser.
     */
    private fun getShareIntent(url: String): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, appData.appName)
            val extraText = "Hey! Check out this awesome game that I'm playing...\n$url"
            putExtra(Intent.EXTRA_TEXT, extraText)
        }
    }

    /**
     * Posts the toast to the UI thread so this can be called from a non-UI thread.
     */
    private fun showToastRunOnUiThread(activity: Activity) {
        activity.runOnUiThread {
            Toast.makeText(activity, "Your device doesn't support the composer sheet.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Sends the launch event with the store name, cheat flag and version name. If building or
     * sending it throws, a "GAME_LAUNCHED_E" event carries the same properties plus the exception
     * message, and the exception is recorded.
     */
    fun trackGameLaunched() {
        try {
            val properties = buildMap<String, String> {
                put("Downloaded_From", appData.store.name)
                put("QA_Cheats", appData.hasCheat.toString())
                put("Version_Name", appData.appVersion)
            }
            analyticsHelper.logEvent(AnalyticsEvent.GAME_LAUNCHED, properties)
        } catch (e: Exception) {
            analyticsHelper.logNamedEvent(
                "GAME_LAUNCHED_E", buildMap<String, String> {
                    put("Downloaded_From", appData.store.name)
                    put("QA_Cheats", appData.hasCheat.toString())
                    put("Version_Name", appData.appVersion)
                    put("exception", e.message ?: "exception message is null")
                }
            )
            analyticsHelper.recordException(e)
            if (!appData.isProduction()) e.printStackTrace()
        }
    }

    /**
     * The order of assignments matters. isAppInstalled and trackGameLaunched both read
     * analyticsHelper and appData, so those are stored before appUrl is built and the launch event
     * is sent.
     */
    fun init(activity: Activity, analyticsHelper: AnalyticsHelper, appData: AppConfig) {
        this.analyticsHelper = analyticsHelper
        this.appData = appData
        // Whether the store package is installed decides which URL set the factory returns. A null
        // store package name counts as not installed.
        appUrl =
            AppUrlFactory.create(this.appData.store, this.appData.developer, isAppInstalled(this.appData.store.packageName, activity), activity.packageName)
        trackGameLaunched()

    }

    /**
     * Returns false for a null name without doing a lookup. If the lookup throws
     * NameNotFoundException, it logs APP_NOT_FOUND with the package and returns false. Any other
     * exception propagates to the caller.
     */
    fun isAppInstalled(packageName: String?, context: Context): Boolean {
        if (packageName == null) return false
        val pm = context.packageManager
        return try {
            getPackageInfoCompatible(pm, packageName)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            analyticsHelper.logEvent(AnalyticsEvent.APP_NOT_FOUND, buildMap { put("Application_Package", packageName) })
            if (!appData.isProduction()) e.printStackTrace()
            false
        }
    }

    /**
     * Only ActivityNotFoundException leads to the fallback. The click event is sent before the
     * launch, so a failed attempt logs both the click event and the "_E" event.
     */
    fun openMoreGames(activity: Activity) {
        try {
            analyticsHelper.logEvent(AnalyticsEvent.MORE_GAMES_CLICKED, buildMap {
                put("Platform", Gdx.app.type.name)
                put("URL", appUrl.moreGamesUrl)
            })
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appUrl.moreGamesUrl))
            intent.addFlags(flags())
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            analyticsHelper.logNamedEvent("MORE_GAMES_CLICKED_E", buildMap {
                put("Platform", Gdx.app.type.name)
                put("URL", appUrl.moreGamesUrl)
                put("exception", e.message ?: "exception message is null")
            })
            analyticsHelper.recordException(e)
            if (!appData.isProduction()) e.printStackTrace()
            // Rebuilt with installed=false so the factory gives its not-installed URL. If
            // resolveActivity finds no handler, the retry is skipped without any event.
            val nativeSupportedAppUrl = AppUrlFactory.create(appData.store, appData.developer, false, activity.packageName)
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(nativeSupportedAppUrl.moreGamesUrl))
            if (i.resolveActivity(activity.packageManager) != null) {
                try {
                    activity.startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    analyticsHelper.logNamedEvent("MORE_GAMES_CLICKED_E2", buildMap {
                        put("Platform", Gdx.app.type.name)
                        put("URL", nativeSupportedAppUrl.moreGamesUrl)
                        put("exception", e.message ?: "exception message is null")
                    })
                    analyticsHelper.recordException(e)
                    if (!appData.isProduction()) e.printStackTrace()
                }
            }
        }
    }

    /**
     * The rfc822 type makes the chooser offer mail apps, and the subject is the app name plus "
     * Feedback". If the chooser cannot start, a toast appears, and MAIL_COMPOSER_OPENED is still
     * sent with is_failed set to true.
     */
    fun sendFeedbackEmail(activity: Activity, email: String) {
        val i = Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            putExtra(Intent.EXTRA_SUBJECT, appData.appName + " Feedback")
            putExtra(Intent.EXTRA_TEXT, "Hi Team,\n\n")
        }
        var isFailed = false
        try {
            activity.startActivity(Intent.createChooser(i, "Send mail..."))
        } catch (ex: ActivityNotFoundException) {
            if (!appData.isProduction()) ex.printStackTrace()
            showToastRunOnUiThread(activity)
            isFailed = true
        }
        analyticsHelper.logEvent(AnalyticsEvent.MAIL_COMPOSER_OPENED, buildMap {
            put("platform", Gdx.app.type.name)
            put("email", email)
            put("is_failed", isFailed.toString())
        })

    }

    /**
     * Tries the network's own app first and falls back to the page's web URL. isSocialAppLaunched
     * becomes true only when the first launch returns without throwing. A failing fallback is
     * recorded but not rethrown, and SOCIAL_PAGE_OPENED is sent in every case.
     */
    fun openSocialPage(activity: Activity, socialID: SocialId) {
        val type = socialID.type
        var isSocialAppLaunched = false
        when (type) {
            SocialNetwork.FACEBOOK -> {
                try {
                    // Throws when the Facebook app is missing, which jumps to the web fallback. If
                    // the app is installed but disabled, the web URL is opened inside the try
                    // block instead.
                    val applicationInfo = getPackageInfoCompatible(activity.packageManager, "com.facebook.katana").applicationInfo
                    val intent: Intent
                    if (applicationInfo?.enabled == true) {
                        intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("fb://page/${socialID.id}") // social page id
                    } else {
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(socialID.url)) // social page url
                    }
                    activity.startActivity(intent)
                    isSocialAppLaunched = true
                } catch (e: Exception) {
                    if (!appData.isProduction()) e.printStackTrace()
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(socialID.url)))
                    } catch (e1: Exception) {
                        analyticsHelper.recordException(e1)
                        if (!appData.isProduction()) e1.printStackTrace()
                    }
                }
            }

            SocialNetwork.TWITTER -> {
                try {
                    // The result is unused. The call matters only because it throws when the app
                    // is absent, which sends control to the web fallback.
                    getPackageInfoCompatible(activity.packageManager, "com.twitter.android")
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=${socialID.id}")).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    activity.startActivity(intent)
                    isSocialAppLaunched = true
                } catch (e: Exception) {
                    if (!appData.isProduction()) e.printStackTrace()
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(socialID.url)))
                    } catch (e1: Exception) {
                        analyticsHelper.recordException(e1)
                        if (!appData.isProduction()) e1.printStackTrace()
                    }
                }
            }

            SocialNetwork.INSTAGRAM -> {
                try {
                    val instagram = "http://instagram.com/_u/${socialID.userName}"
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(instagram))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Limiting the intent to this package makes startActivity throw when the app
                    // is missing, and that throw starts the web fallback.
                    intent.setPackage("com.instagram.android")
                    activity.startActivity(intent)
                    isSocialAppLaunched = true
                } catch (e: Exception) {
                    if (!appData.isProduction()) e.printStackTrace()
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(socialID.url)))
                    } catch (e1: Exception) {
                        analyticsHelper.recordException(e1)
                        if (!appData.isProduction()) e1.printStackTrace()
                    }
                }
            }

            else -> {
                // Other network types open nothing, yet the event still reports
                // social_app_launched as true.
                log("$type Not handled")
                isSocialAppLaunched = true
            }
        }
        analyticsHelper.logEvent(AnalyticsEvent.SOCIAL_PAGE_OPENED, buildMap {
            put("platform", Gdx.app.type.name)
            put("type", type.name)
            put("social_app_launched", isSocialAppLaunched.toString())
        })

    }

    /**
     * Follows the openMoreGames pattern with rateUrl: a click event, then a launch with flags().
     * On ActivityNotFoundException it logs an "_E" event and retries once with the not-installed
     * URL set, logging "_E2" if that retry fails.
     */
    fun rateGame(activity: Activity) {
        try {
            analyticsHelper.logEvent(AnalyticsEvent.RATE_GAME_CLICKED, buildMap {
                put("Platform", Gdx.app.type.name)
                put("URL", appUrl.rateUrl)
            })
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(appUrl.rateUrl))
            intent.addFlags(flags())
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            analyticsHelper.logNamedEvent("RATE_GAME_CLICKED_E", buildMap {
                put("Platform", Gdx.app.type.name)
                put("URL", appUrl.rateUrl)
                put("exception", e.message ?: "exception message is null")
            })
            analyticsHelper.recordException(e)
            if (!appData.isProduction()) e.printStackTrace()

            val nativeSupportedUrl = AppUrlFactory.create(appData.store, appData.developer, false, activity.packageName)
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(nativeSupportedUrl.rateUrl))
            if (i.resolveActivity(activity.packageManager) != null) {
                try {
                    activity.startActivity(i)
                } catch (e: ActivityNotFoundException) {
                    analyticsHelper.logNamedEvent("RATE_GAME_CLICKED_E2", buildMap {
                        put("Platform", Gdx.app.type.name)
                        put("URL", nativeSupportedUrl.rateUrl)
                        put("exception", e.message ?: "exception message is null")
                    })
                    analyticsHelper.recordException(e)
                    if (!appData.isProduction()) e.printStackTrace()
                }
            }
        }

    }

    /**
     * Unlike openMoreGames and rateGame, any exception from the first attempt starts the fallback,
     * and the chooser intent carries no extra flags.
     */
    fun shareGame(activity: Activity) {
        try {
            analyticsHelper.logEvent(AnalyticsEvent.SHARE_CLICKED, buildMap {
                put("Platform", Gdx.app.type.name)
                put("URL", appUrl.shareUrl)
            })
            val intent = getShareIntent(appUrl.shareUrl)
            activity.startActivity(Intent.createChooser(intent, "Share via"))
        } catch (e: Exception) {
            analyticsHelper.logNamedEvent("SHARE_CLICKED_E", buildMap {
                put("Platform", Gdx.app.type.name)
                put("URL", appUrl.shareUrl)
                put("exception", e.message ?: "exception message is null")
            })
            analyticsHelper.recordException(e)
            if (!appData.isProduction()) e.printStackTrace()

            val nativeSupportedUrl = AppUrlFactory.create(appData.store, appData.developer, false, activity.packageName)
            val i = getShareIntent(nativeSupportedUrl.shareUrl)
            // resolveActivity checks the inner send intent, not the chooser that later wraps it.
            if (i.resolveActivity(activity.packageManager) != null) {
                try {
                    activity.startActivity(Intent.createChooser(i, "Share via"))
                } catch (e: ActivityNotFoundException) {
                    analyticsHelper.logNamedEvent("SHARE_CLICKED_E2", buildMap {
                        put("Platform", Gdx.app.type.name)
                        put("URL", nativeSupportedUrl.shareUrl)
                        put("exception", e.message ?: "exception message is null")
                    })
                    analyticsHelper.recordException(e)
                    if (!appData.isProduction()) e.printStackTrace()
                }
            }
        }

    }
}
