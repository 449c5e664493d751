package app.consent;

/**
 * Told each time a consent information update ends.
 */
public interface ConsentStatusListener {
    /**
     * Called for failed updates as well as successful ones.
     */
    void onConsentUpdateStatusChanged(ConsentUpdateStatus status);
}
