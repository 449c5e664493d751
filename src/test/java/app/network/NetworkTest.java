/*
 * Checks two parts of the request API. First, RequestResult hands back the clause object and the
 * three functions it was built with. Second, NetworkUtils.onTimeout passes the handler a
 * PendingRequest together with the caller's callback. The test then runs that request's
 * registration function against a hand-made Session twice. With 50 ms, trySelect is expected to
 * arrive on another thread after the delay. With zero, the result is selected while registration
 * is still running.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.DisposableHandle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void requestResultGivesEachSlotBack() {
        // The three lambdas are distinct objects, so assertSame can tell the slots apart; two
        // swapped accessors in RequestResult would fail one of the identity checks.
        Function3<Object, Object, Object, Object> f1 = (a, b, c) -> 1, f2 = (a, b, c) -> 2, f3 = (a, b, c) -> 3;
        RequestResult result = new RequestResult("clause", f1, f2, f3);
        assertSame(f1, result.regFunc());
        assertSame(f2, result.processResFunc());
        assertSame(f3, result.onCancellationConstructor());
        assertEquals("clause", result.clauseObject());
    }

    @Test
    public void onTimeoutHandsOverATimeoutThatSelectsAfterItsTime() throws Exception {
        List<Object> seen = new ArrayList<>();
        Function1<Object, Object> callback = x -> x;
        RequestHandler handler = new RequestHandler() {
            // seen records arguments in call order: index 0 holds the request and index 1 the
            // callback, and the second onTimeout call adds indices 2 and 3.
            public void onRequest(PendingRequest pendingRequest, Function1 cb) { seen.add(pendingRequest); seen.add(cb); }
            public void onResult(CompletedRequest completedRequest, Function2 response) { }
        };
        NetworkUtils.onTimeout(handler, 50, callback);
        assertSame(callback, seen.get(1));
        PendingRequest request = (PendingRequest) seen.get(0);
        // trySelect releases the latch; the await below gives up after 5 s, so a timer that never
        // fires fails the test instead of hanging it.
        CountDownLatch selected = new CountDownLatch(1);
        List<Object> offered = new ArrayList<>();
        Session session = new Session() {
            public CoroutineContext getContext() { return Dispatchers.getDefault(); }
            public void disposeOnCompletion(DisposableHandle handle) { offered.add(handle); }
            // offered records in call order, and something is offered before trySelect, so the
            // clause is expected at index 1.
            public boolean trySelect(Object clause, Object result) { offered.add(clause); selected.countDown(); return true; }
            public void selectInRegistrationPhase(Object result) { offered.add(result); }
        };
        long start = System.nanoTime();
        request.regFunc().invoke(request.clauseObject(), session, null);
        // Both conditions must hold: the latch was released within 5 s, and at least 50_000_000 ns
        // (50 ms) passed since start, so a timer that fires early fails.
        assertTrue(selected.await(5, TimeUnit.SECONDS) && System.nanoTime() - start >= 50_000_000L);
        assertSame(request.clauseObject(), offered.get(1));

        offered.clear(); // no time: selected at once while registering
        NetworkUtils.onTimeout(handler, 0, callback);
        // Index 2, because the first onTimeout call already filled indices 0 and 1.
        PendingRequest now = (PendingRequest) seen.get(2);
        now.regFunc().invoke(now.clauseObject(), session, null);
        // After the clear, the first thing offered with zero time is Unit.INSTANCE, passed to
        // selectInRegistrationPhase.
        assertEquals(Unit.INSTANCE, offered.get(0));
    }
}
