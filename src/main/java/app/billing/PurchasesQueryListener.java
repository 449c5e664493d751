package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Listener for query purchases request.
 */
public interface PurchasesQueryListener {
    /**
     * The list is passed from the library as is, without filtering.
     */
    void onQueryPurchasesResponse(BillingResult billingResult, List purchases);
}
