/*
 * Pairs a billing result with the purchases list returned alongside it; both are stored as passed,
 * in final fields, with no copy of the list.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * A result object for a purchase query.
 */
public final class PurchasesResult {
    private final List purchases;
    private final BillingResult billingResult;

    public PurchasesResult(BillingResult billingResult, List purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }

    public final BillingResult getBillingResult() {
        return this.billingResult;
    }

    public final List getPurchases() {
        return this.purchases;
    }
}
