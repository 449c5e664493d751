/* Stand-in for UMP's com.google.android.ump.ConsentRequestParameters (not available here): the
   debug settings and the under-age tag of a consent info request. */
package com.google.android.ump;

/**
 * Holds the debug settings and the under-age tag only in package fields, with no public
 * isTagForUnderAgeOfConsent getter, unlike UMP's class.
 */
public class ConsentRequestParameters {
    final ConsentDebugSettings consentDebugSettings;
    final boolean tagForUnderAgeOfConsent;

    ConsentRequestParameters(Builder builder) {
        this.consentDebugSettings = builder.consentDebugSettings;
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private ConsentDebugSettings consentDebugSettings;
        private boolean tagForUnderAgeOfConsent;

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            this.consentDebugSettings = settings;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(boolean underAge) {
            this.tagForUnderAgeOfConsent = underAge;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
