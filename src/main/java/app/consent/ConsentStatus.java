package app.consent;

/**
 * Whether the user's consent is needed for personalised ads, as reported by the consent SDK.
 */
public enum ConsentStatus {
    /**
     * UNKNOWN holds until an update has reported a status.
     */
    UNKNOWN,
    REQUIRED,
    NOT_REQUIRED,
    OBTAINED
}
