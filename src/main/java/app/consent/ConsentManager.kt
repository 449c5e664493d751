/*
 * Tracks the consent form status and the consent update status for a platform-specific subclass,
 * and decides which consent UI to show. Subclasses call setConsentFormStatus and
 * setConsentUpdateStatus as their SDK reports progress. Each setter stores the new value before
 * calling its listeners in the order they were added. showConsentForm posts a task to the render
 * thread. There, showFormIfReady picks either the privacy options form or the consent form, and
 * wraps the dismissal callback according to loadState.
 */
package app.consent

import app.core.AppConfig
import app.core.BaseGameApp
import com.badlogic.gdx.Gdx
import app.state.LoadState
import app.ui.ConsentDialogRunnable

abstract class ConsentManager {
    // Consent Info
    var consentFormStatus: ConsentFormStatus = ConsentFormStatus.UNKNOWN
        private set
    /**
     * True only for LOADED. AVAILABLE means a form exists but has not finished loading yet.
     */
    fun isFormLoaded(): Boolean {
        return consentFormStatus == ConsentFormStatus.LOADED
    }

    // Consent Info
    var consentUpdateStatus: ConsentUpdateStatus = ConsentUpdateStatus.UNKNOWN
        private set

    /**
     * Plain lists with no duplicate check, so a listener added twice is called twice for each
     * change.
     */
    private val statusListeners = ArrayList<ConsentStatusListener>()

    private val formListeners = ArrayList<ConsentFormListener>()

    /**
     * Read by showFormIfReady. STARTED or COMPLETED makes a form dismissal call
     * main.onConsentResolved instead of the caller's callback.
     */
    var loadState: LoadState = LoadState.NOT_STARTED

    fun addConsentStatusListener(l: ConsentStatusListener) {
        statusListeners.add(l)
    }

    fun addConsentFormListener(l: ConsentFormListener) {
        formListeners.add(l)
    }

    /**
     * The value is assigned before listeners are notified, so a listener that reads
     * consentFormStatus sees the new value. Listeners are notified even when the status is
     * unchanged.
     */
    fun setConsentFormStatus(status: ConsentFormStatus) {
        consentFormStatus = status
        formListeners.forEach {
            it.onConsentFormStatusChanged(status)
        }
    }

    fun setConsentUpdateStatus(status: ConsentUpdateStatus) {
        consentUpdateStatus = status
        statusListeners.forEach {
            it.onConsentUpdateStatusChanged(status)
        }
    }

    abstract val consentStatus: ConsentStatus
    abstract fun canRequestAds(): Boolean
    abstract fun isPrivacyOptionsRequired(): Boolean
    abstract fun loadConsentInfo(childUnderAge: Boolean)
    /**
     * Does nothing unless isTestAdsEnabled is true. The underAge flag is passed through unchanged
     * as the child-under-age tag.
     */
    fun requestUpdate(underAge: Boolean) {
        if (AppConfig.instance.isTestAdsEnabled) {
            loadConsentInfo(underAge)
        }
    }

    abstract fun showFormIfLoaded(onConsentFormDismissed: Runnable, formOpenCallback: Runnable)

    abstract fun showPrivacyOptionsForm(onConsentFormDismissed: Runnable)

    // the consent type
    private var formType: ConsentFormType = ConsentFormType.DIALOG

    /**
     * All three conditions must hold. For example, a LOADED form with consent already OBTAINED
     * gives false.
     */
    open fun canShowForm(): Boolean {
        return AppConfig.instance.isTestAdsEnabled && consentStatus === ConsentStatus.REQUIRED && isFormLoaded()
    }

    companion object {
        private fun showFormIfReady(
            consentManager: ConsentManager,
            main: BaseGameApp,
            onConsentFormDismissed: Runnable,
            isPrivacyOptions: Boolean
        ) {
            // A SCREEN form type is handed to ConsentDialogRunnable on the render thread and skips
            // the SDK forms entirely, including the privacy options path.
            if (consentManager.formType === ConsentFormType.SCREEN) {
                Gdx.app.postRunnable(
                    ConsentDialogRunnable(
                        main,
                        onConsentFormDismissed,
                        isPrivacyOptions
                    )
                )
                return
            }
            // check if privacy form
            if (isPrivacyOptions) {
                consentManager.showPrivacyOptionsForm(onConsentFormDismissed)
                return
            }
            val loadState = consentManager.loadState
            // With consent loading not yet started, a dismissal only runs the given callback;
            // otherwise the given callback is replaced and dismissal starts the ads once consent is resolved.
            if (loadState !== LoadState.STARTED && loadState !== LoadState.COMPLETED) {
                consentManager.showFormIfLoaded(onConsentFormDismissed) { ignore() }
                return
            }
            // The caller's onConsentFormDismissed is dropped here. With UmpConsentManager, an
            // unloaded form runs the replacement at once, so onConsentResolved still fires.
            consentManager.showFormIfLoaded(Runnable { notifyConsentResolved(main) }) { doNothing() }
        }

        // no-op form open callback
        private fun ignore() {
        }

        // no-op form open callback
        private fun doNothing() {
        }

        /** Runs once the consent form is dismissed. */
        private fun notifyConsentResolved(main: BaseGameApp) {
            main.onConsentResolved()
        }
    }

    // show the consent form
    open fun showConsentForm(
        main: BaseGameApp,
        onConsentFormDismissed: Runnable,
        isPrivacyOptions: Boolean
    ) {
        // The decision runs on the render thread; the forms themselves switch to the UI thread.
        Gdx.app.postRunnable {
            showFormIfReady(this, main, onConsentFormDismissed, isPrivacyOptions)
        }
    }
}
