/*
 * Callback receiving the billing result of a purchase acknowledgement.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface AcknowledgeListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
