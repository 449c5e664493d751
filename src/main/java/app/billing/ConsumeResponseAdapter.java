/*
 * Adapts a one-argument Consumer callback to a ConsumeResponseListener, pairing the delivered
 * billing result with the token of the consume parameters it was created with.
 */
package app.billing;

import androidx.core.util.Consumer;

import com.android.billingclient.api.BillingResult;

public final class ConsumeResponseAdapter implements Consumer {
    public final ConsumeResponseListener listener;
    public final ConsumeParams params;

    public ConsumeResponseAdapter(ConsumeResponseListener consumeResponseListener, ConsumeParams consumeParams) {
        this.listener = consumeResponseListener;
        this.params = consumeParams;
    }

    @Override
    public final void accept(Object result) {
        // Any argument other than a BillingResult fails here with a ClassCastException.
        BillingResult billingResult = (BillingResult) result;
        listener.onConsumeResponse(billingResult, params.getPurchaseToken());
    }
}
