/*
 * Unit checks for the billing helpers: the params builders carry the value they are given and
 * reject a missing purchase token, the consume adapter hands the listener the billing result
 * together with the token from its params, and the timeout task cancels the future it guards and
 * then runs its callback.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void paramsCarryTheirValuesAndRequireThem() {
        assertEquals("ack", AcknowledgeParams.newBuilder().setPurchaseToken("ack").build().getPurchaseToken());
        assertEquals("inapp", ProductDetailsParams.newBuilder().setProductType("inapp").build().getProductType());
        // Building consume params with no token throws at build time with exactly this message.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> ConsumeParams.newBuilder().build());
        assertEquals("Purchase token must be set", e.getMessage());
    }

    @Test
    public void consumeResultReachesTheListenerWithTheToken() {
        List<Object> got = new ArrayList<>();
        BillingResult result = BillingResult.newBuilder().setResponseCode(0).build();
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken("tok").build();
        // The lambda records both arguments in order so the test can check that the same result
        // object and the token arrive.
        new ConsumeResponseAdapter((r, token) -> { got.add(r); got.add(token); }, params).accept(result);
        assertSame(result, got.get(0));
        assertEquals("tok", got.get(1));
    }

    @Test
    public void timeoutTaskCancelsAPendingFutureAndRunsTheCallback() {
        // This task is never run, so the future is still pending when the timeout fires and can be
        // cancelled.
        FutureTask<Object> pending = new FutureTask<>(() -> null);
        List<String> ran = new ArrayList<>();
        new TimeoutTask(pending, () -> ran.add("timeout")).run();
        assertTrue(pending.isCancelled());
        assertEquals(List.of("timeout"), ran);
    }
}
