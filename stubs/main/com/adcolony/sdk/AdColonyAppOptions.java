/* Stand-in for com.adcolony.sdk.AdColonyAppOptions (not available here): the GDPR values. */
package com.adcolony.sdk;

/**
 * Stores both values; nothing in this stub reads them.
 */
public class AdColonyAppOptions {
    private String gdprConsentString;
    private boolean gdprRequired;

    public AdColonyAppOptions setGDPRConsentString(String consentString) {
        this.gdprConsentString = consentString;
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        this.gdprRequired = required;
        return this;
    }
}
