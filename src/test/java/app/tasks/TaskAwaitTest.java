/*
 * Tests the await extension for platform Task objects by calling it from Java inside runBlocking.
 * It covers a task that is already done, a task completed later from another thread, and a failed
 * task whose exception comes out of await.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskAwaitTest {

    static <T> T await(Task<T> task) throws InterruptedException {
        // runBlocking on the empty context blocks this thread until the suspend call returns; the
        // lambda's second argument is the continuation await needs when called from Java.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> TaskAwaitKt.await(task, c));
    }

    @Test
    public void awaitGivesTheResultOfADoneOrALaterTask() throws Exception {
        assertEquals(5, (int) await(Tasks.forResult(5)));
        TaskCompletionSource<String> later = new TaskCompletionSource<>();
        // The result is set about 50 ms later on another thread, so await must suspend and resume
        // rather than find the task already complete.
        new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            later.setResult("late");
        }).start();
        assertEquals("late", await(later.getTask()));
    }

    @Test
    public void failedTaskRethrowsFromAwait() {
        // The exception surfaces as an IllegalStateException with the original message.
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> await(Tasks.forException(new IllegalStateException("boom"))));
        assertEquals("boom", e.getMessage());
    }
}
