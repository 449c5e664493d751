/*
 * Backs ConsentManager with the Google User Messaging Platform for one Activity. loadConsentInfo
 * runs one consent info update at a time. On success it records in AppConfig.adsTestMode whether
 * consent is required and marks the update done. When the SDK reports a form, it loads it, moving
 * the form status from AVAILABLE to LOADED or LOADING_FAILED. showFormIfLoaded and
 * showPrivacyOptionsForm display SDK forms on the UI thread, log the outcome to analytics and then
 * run the dismissal callback. Outside production, debug logging is on, and requests use the EEA
 * debug geography with the configured test device ids.
 */
package app.consent

import android.app.Activity
import android.util.Log
import app.core.AppConfig
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.badlogic.gdx.Gdx
import app.analytics.AnalyticsEvent
import app.model.AppUrlFactory
import app.analytics.AnalyticsHelper
import java.util.concurrent.atomic.AtomicBoolean

class UmpConsentManager(
    private val activity: Activity,
    private val analyticsHelper: AnalyticsHelper
) : ConsentManager() {
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(activity)


    /**
     * Assigned only in loadConsentForm's success callback, right before the status becomes LOADED.
     * showFormIfLoaded checks isFormLoaded first, so through this class's own status updates it
     * never reads this before assignment.
     */
    private lateinit var consentForm: ConsentForm



    /**
     * Has no effect in production. Otherwise, every hashed id returned for the current Gdx
     * application type is added as a test device.
     */
    private fun addTestDevices(builder: ConsentDebugSettings.Builder) {
        if (AppConfig.instance.isProduction.not()) {
            // The hashed ids depend on the platform type name.
            AppUrlFactory.getHashedDeviceIds(
                Gdx.app.type.name
            ).forEach {
                builder.addTestDeviceHashedId(it)
            }
        }
    }

    private fun logDebug(message: String) {
        if (AppConfig.instance.isProduction.not()) {
            Log.d(TAG, message)
        }
    }

    /**
     * Reads the SDK status directly, unlike consentStatus, which maps it to the app's own enum.
     */
    fun hasRequiredConsent(): Boolean {
        return consentInformation.consentStatus ==
                ConsentInformation.ConsentStatus.REQUIRED
    }

    /**
     * Called after a successful update when a form is available. On failure the status becomes
     * LOADING_FAILED, and the error plus the current consent status go to analytics, with no retry
     * here.
     */
    fun loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(
            activity,
            {
                this.consentForm = it
                setConsentFormStatus(ConsentFormStatus.LOADED)
            },
            {
                setConsentFormStatus(ConsentFormStatus.LOADING_FAILED)
                logDebug("onFailedToUpdateConsentInfo Error is : $it")
                analyticsHelper.logEvent(
                    AnalyticsEvent.CONSENT_FORM_LOAD_ERROR,
                    hashMapOf(
                        "current_consent" to consentInformation.consentStatus.toString(),
                        "Error" to it.message
                    )
                )
            })
    }

    /** indicate the update request already started or not  */
    private val requestStarted = AtomicBoolean(false)
    /**
     * Maps each SDK status to the app value with the same name. Any other SDK value also falls
     * back to UNKNOWN.
     */
    override val consentStatus: ConsentStatus
        get() {
            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN) {
                return ConsentStatus.UNKNOWN
            } else if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                return ConsentStatus.REQUIRED
            } else if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                return ConsentStatus.NOT_REQUIRED
            } else if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                return ConsentStatus.OBTAINED
            }
            return ConsentStatus.UNKNOWN
        }

    override fun canRequestAds(): Boolean {
        return consentInformation.canRequestAds()
    }

    override fun isPrivacyOptionsRequired(): Boolean {
        return consentInformation.privacyOptionsRequirementStatus ===
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    /**
     * getAndSet makes the check and the claim one atomic step, so two callers racing here start
     * only one request. requestStarted is cleared only on failure, so after a successful update
     * later calls return without a new request.
     */
    override fun loadConsentInfo(childUnderAge: Boolean) {
        // request only if not already started
        if (requestStarted.getAndSet(true)) {
            return
        }
        // Create a ConsentRequestParameters object.
        val params = ConsentRequestParameters.Builder()
        // apply only if activity is not production
        if (AppConfig.instance.isProduction.not()) {
            // The debug settings make the request behave as if it comes from the EEA, for the test
            // devices added by addTestDevices.
            val debugSettings: ConsentDebugSettings =
                ConsentDebugSettings.Builder(
                    activity
                )
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .run {
                        addTestDevices(
                            this
                        )
                        build()
                    }
            logDebug("stage build variant is running, can test Consent")
            params.setConsentDebugSettings(debugSettings)
        }
        // Set tag for under age of consent. Here false means users are not under age
        // of consent.
        params.setTagForUnderAgeOfConsent(childUnderAge)

        val parameters = params.build()
        // Update the consent information.
        consentInformation.requestConsentInfoUpdate(
            activity,
            parameters,
            {
                (hasRequiredConsent()).run {
                    // adsTestMode becomes true exactly when the SDK reports REQUIRED after this
                    // update. For example, NOT_REQUIRED or OBTAINED set it to false.
                    AppConfig.instance.adsTestMode = this
                }
                // The update status is published before the form status, so status listeners run
                // before form listeners see AVAILABLE or UNAVAILABLE.
                setConsentUpdateStatus(ConsentUpdateStatus.UPDATED)
                if (consentInformation.isConsentFormAvailable) {
                    // AVAILABLE is reported before loading begins. isFormLoaded stays false until
                    // loadConsentForm's success callback sets LOADED.
                    setConsentFormStatus(ConsentFormStatus.AVAILABLE)
                    // Loads the consent form
                    loadConsentForm()
                } else {
                    setConsentFormStatus(ConsentFormStatus.UNAVAILABLE)
                }
            },
            ConsentInformation.OnConsentInfoUpdateFailureListener {
                // A failed request may be tried again.
                requestStarted.set(false)
                setConsentUpdateStatus(ConsentUpdateStatus.UPDATE_FAILED)
                logDebug("onFailedToUpdateConsentInfo Error is : " + it.message)
                analyticsHelper.logEvent(
                    AnalyticsEvent.CONSENT_INFO_FAIL_TO_UPDATE,
                    hashMapOf(
                        "current_consent" to consentInformation.consentStatus.toString(),
                        "Error" to it.message
                    )
                )
            })
    }

    override fun showFormIfLoaded(
        onConsentFormDismissed: Runnable,
        formOpenCallback: Runnable
    ) {
        // When no form is loaded, the dismissal callback runs immediately on the calling thread
        // and formOpenCallback is skipped.
        if (isFormLoaded()) {
            // formOpenCallback runs on the calling thread, before the show is queued on the UI
            // thread.
            formOpenCallback.run()
            activity.runOnUiThread {
                consentForm.show(activity
                ) {
                    // Dismiss the Mandatory popup
                    // error can be null is dismissed

                    if (it == null) {
                        // Normal dismissal is logged as CONSENT_SUBMITTED, along with the consent
                        // status read after the form closed.
                        logDebug("onDismissOfConsentPopup")
                        analyticsHelper.logEvent(
                            AnalyticsEvent.CONSENT_SUBMITTED,
                            hashMapOf(
                                "current_consent" to consentInformation.consentStatus.toString()
                            )
                        )
                    } else {
                        logDebug("onDismissOfConsentPopup Error is : $it")
                        analyticsHelper.logEvent(
                            AnalyticsEvent.CONSENT_FORM_DISMISS_ERROR,
                            hashMapOf(
                                "current_consent" to consentInformation.consentStatus.toString(),
                                "Error" to it.message
                            )
                        )
                    }
                    // Runs after both the success and the error branch, so the caller continues
                    // whether or not the form reported an error.
                    onConsentFormDismissed.run()
                }
            }
        } else {
            onConsentFormDismissed.run()
        }
    }

    override fun showPrivacyOptionsForm(onConsentFormDismissed: Runnable) {
        // Unlike showFormIfLoaded, this checks no form status. Any error is logged to analytics,
        // and the dismissal callback runs either way.
        activity.runOnUiThread {
            // open the privacy form
            UserMessagingPlatform.showPrivacyOptionsForm(
                activity
            ) {
                if (it != null) {
                    logDebug("showPrivacyOptionsForm Error is : $it")
                    analyticsHelper.logEvent(
                        AnalyticsEvent.CONSENT_FORM_PRIVACY_ERROR,
                        hashMapOf(
                            "Error" to it.message
                        )
                    )
                }
                onConsentFormDismissed.run()
            }
        }
    }

    companion object {
        private val TAG = UmpConsentManager::class.java.simpleName
    }
}
