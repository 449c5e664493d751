package app.consent;

/**
 * Told each time the consent form status changes.
 */
public interface ConsentFormListener {
    /**
     * Called on every change, not only the first one.
     */
    void onConsentFormStatusChanged(ConsentFormStatus status);
}
