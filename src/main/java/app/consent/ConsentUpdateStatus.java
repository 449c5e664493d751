package app.consent;

/**
 * Result of the last consent information update request.
 */
public enum ConsentUpdateStatus {
    /**
     * UNKNOWN holds until the first update request ends.
     */
    UNKNOWN,
    UPDATED,
    UPDATE_FAILED
}
