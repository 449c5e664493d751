package app.billing;

/**
 * Holds a response code and its debug message.
 */
public final class BillingResponse {
    /**
     * Both fields are final and have no getters, so nothing outside this class can read them.
     */
    private final String debugMessage;
    private final int responseCode;

    public BillingResponse(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
