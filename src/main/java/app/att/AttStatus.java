package app.att;

/**
 * App tracking transparency authorisation status (iOS); other platforms report NOT_REQUIRED.
 */
public enum AttStatus {
    /**
     * NOT_REQUIRED is first, so it is the ordinal 0 status.
     */
    NOT_REQUIRED,
    NOT_DETERMINED,
    AUTHORIZED,
    DENIED,
    RESTRICTED
}
