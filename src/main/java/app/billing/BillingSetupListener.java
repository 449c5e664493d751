/*
 * Callback pair for the billing connection: setup completion with its result, and disconnection.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface BillingSetupListener {
    void onBillingServiceDisconnected();
    void onBillingSetupFinished(BillingResult billingResult);
}
