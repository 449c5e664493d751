/*
 * Suspends a coroutine until a Play services Task finishes. The task's failure becomes a thrown
 * exception, and its cancellation becomes coroutine cancellation. A task that is already complete
 * is answered at once, without registering a listener.
 */
package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Waits until this task is completed, finishes with exception or is cancelled. */
private suspend fun <T> awaitImpl(task: Task<T>, cancellationTokenSource: CancellationTokenSource?): T {
    // A completed task is checked in this order: exception, then cancelled, then result. A
    // cancelled task throws CancellationException instead of suspending.
    if (task.isComplete) task.run {
        exception?.let { throw it }
        if (isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        } else {
            return result
        }
    }

    return suspendCancellableCoroutine { continuation ->
        task.addOnCompleteListener(TaskCompleteListener.executor) {
            if (it.exception != null) {
                continuation.resumeWithException(it.exception!!)
            } else if (it.isCanceled) {
                // cancel() makes the awaiting coroutine resume with a CancellationException.
                continuation.cancel()
            } else {
                continuation.resume(it.run { result })
            }
        }

        // await passes null, so the task is cancelled along with the coroutine only when awaitImpl
        // is given a token source.
        if (cancellationTokenSource != null) {
            continuation.invokeOnCancellation {
                cancellationTokenSource.cancel()
            }
        }
    }
}

suspend fun <T> Task<T>.await(): T = awaitImpl(this, null)
