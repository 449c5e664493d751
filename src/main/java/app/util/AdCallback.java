package app.util;

/**
 * Told once a full-screen ad is done with (not shown, dismissed or failed).
 */
public interface AdCallback {
    /**
     * Called for every outcome, so the caller can resume whatever happened.
     */
    void onDone();
}
