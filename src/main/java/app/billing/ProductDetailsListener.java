/*
 * Callback receiving the billing result and the product details of a product details query.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface ProductDetailsListener {
    void onProductDetailsResponse(BillingResult billingResult, com.android.billingclient.api.QueryProductDetailsResult productDetailsResult);
}
