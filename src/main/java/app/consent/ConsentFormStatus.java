package app.consent;

/**
 * Availability and load state of the consent form.
 */
public enum ConsentFormStatus {
    /**
     * UNKNOWN holds until the form's availability has been checked.
     */
    UNKNOWN,
    AVAILABLE,
    UNAVAILABLE,
    LOADED,
    LOADING_FAILED
}
