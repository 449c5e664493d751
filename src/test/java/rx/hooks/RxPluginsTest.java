/*
 * Checks that, with no hooks installed, RxPlugins returns schedulers unchanged. It also checks
 * that a null scheduler is rejected, whether passed directly or returned by the supplier.
 */
package rx.hooks;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxPluginsTest {

    @Test
    public void schedulersPassThroughWithoutHooks() {
        Scheduler single = Schedulers.single();
        // The supplier's result comes back as the very same instance.
        assertSame(single, RxPlugins.initScheduler(() -> single));
        assertSame(single, RxPlugins.onScheduler(single));
    }

    @Test
    public void nullSchedulerIsRejected() {
        assertThrows(NullPointerException.class, () -> RxPlugins.onScheduler(null));
        // A supplier that returns null fails too, not just a null argument.
        assertThrows(NullPointerException.class, () -> RxPlugins.initScheduler(() -> null));
    }
}
