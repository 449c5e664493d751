package app.billing;

import com.android.billingclient.api.BillingResult;

/**
 * Listener for purchase consumption responses.
 */
public interface ConsumeResponseListener {
    /**
     * The token is passed back so the caller can tell which purchase the result is for.
     */
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
