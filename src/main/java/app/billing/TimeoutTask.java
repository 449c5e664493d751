package app.billing;

import com.google.android.gms.internal.play_billing.zzc;

import java.util.concurrent.Future;

public final class TimeoutTask implements Runnable {
    public final Future future;
    public final Runnable timeoutCallback;

    public TimeoutTask(Future future, Runnable runnable) {
        this.future = future;
        this.timeoutCallback = runnable;
    }

    @Override
    public final void run() {
        Future fut = this.future;
        // A task that has already finished or been cancelled is left alone, and the callback does
        // not run.
        if (fut.isDone() || fut.isCancelled()) {
            return;
        }
        Runnable runnable = this.timeoutCallback;
        // Cancelling with true interrupts the task if it is still running, before the optional
        // timeout callback runs.
        fut.cancel(true);
        zzc.zzn("BillingClient", "Async task is taking too long, cancel it!");
        if (runnable != null) {
            runnable.run();
        }
    }
}
