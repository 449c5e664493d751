/*
 * When run, cancels a pending future, interrupting it if it is still running, and then calls the
 * optional timeout callback. A future that has already finished or been cancelled is left alone.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.zzc;

import java.util.concurrent.Future;

public final class TimeoutTask implements Runnable {
    public final Future future;
    public final Runnable timeoutCallback;

    public TimeoutTask(Future future, Runnable timeoutCallback) {
        this.future = future;
        this.timeoutCallback = timeoutCallback;
    }

    @Override
    public final void run() {
        if (future.isDone() || future.isCancelled()) {
            return;
        }
        future.cancel(true);
        zzc.zzn("BillingClient", "Async task is taking too long, cancel it!");
        if (timeoutCallback != null) {
            timeoutCallback.run();
        }
    }
}
