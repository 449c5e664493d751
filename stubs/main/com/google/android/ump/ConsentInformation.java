/* Stand-in for UMP's com.google.android.ump.ConsentInformation (not available here). The consent
   status starts UNKNOWN and tests may set it (setConsentStatus). A consent info update succeeds
   (after posting to the main looper) unless a test set testUpdateError; if the status is still
   UNKNOWN it becomes REQUIRED under the EEA debug geography and NOT_REQUIRED otherwise, and privacy
   options are required where consent is (REQUIRED or OBTAINED). A consent form is always available. */
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    /** Test switch only: when set, consent info updates fail with this error. */
    public static FormError testUpdateError;

    private volatile int consentStatus = ConsentStatus.UNKNOWN;
    private volatile PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus =
            PrivacyOptionsRequirementStatus.UNKNOWN;

    ConsentInformation() {
    }

    /** Test hook: the status a real user/region would have produced. */
    public void setConsentStatus(int consentStatus) {
        this.consentStatus = consentStatus;
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public boolean canRequestAds() {
        return consentStatus == ConsentStatus.OBTAINED || consentStatus == ConsentStatus.NOT_REQUIRED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyOptionsRequirementStatus;
    }

    /**
     * Fixed true; UMP reports true only once an update found a form.
     */
    public boolean isConsentFormAvailable() {
        return true;
    }

    /**
     * The under-age tag is ignored and the result rests on the debug geography alone; UMP asks its
     * server.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        boolean eea = params.consentDebugSettings != null
                && params.consentDebugSettings.debugGeography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (testUpdateError != null) {
                onFailure.onConsentInfoUpdateFailure(testUpdateError);
                return;
            }
            if (consentStatus == ConsentStatus.UNKNOWN) {
                consentStatus = eea ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED;
            }
            privacyOptionsRequirementStatus = consentStatus == ConsentStatus.REQUIRED || consentStatus == ConsentStatus.OBTAINED
                    ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    void onFormCompleted() {
        if (consentStatus == ConsentStatus.REQUIRED) {
            consentStatus = ConsentStatus.OBTAINED;
        }
    }

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
