/*
 * Static hook points that let a replaceable function wrap both the creation of a scheduler and
 * each later use of one. Both hook fields are volatile, and each method reads its hook once into a
 * local, so a hook changed by another thread cannot switch functions partway through a call. With
 * no hook set, the default path runs. A null scheduler throws NullPointerException, and every
 * other throwable is rethrown through Exceptions.propagate.
 */
package rx.hooks;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.exceptions.Exceptions;

import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.Callable;

public abstract class RxPlugins {
    private static volatile Function initSchedulerHook;
    private static volatile Function schedulerHook;

    /**
     * Any exception from the hook, checked ones included, is rethrown by Exceptions.propagate so
     * callers need no throws clause.
     */
    static Object applyChecked(Function hook, Object param) {
        try {
            return hook.apply(param);
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * The hook receives the Callable itself rather than a scheduler and must return a non-null
     * Scheduler.
     */
    static Scheduler applyCallable(Function hook,
                                  Callable param) {
        Scheduler result = (Scheduler) applyChecked(hook, param);

        if (result == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }

        return result;
    }

    /**
     * The NullPointerException thrown inside the try also passes through propagate, which rethrows
     * runtime exceptions and errors as they are and wraps checked ones.
     */
    static Scheduler callDefaultScheduler(Callable s) {
        try {
            Scheduler scheduler = (Scheduler) s.call();

            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    public static Scheduler initScheduler(Callable callable) {
        if (callable == null) {
            throw new NullPointerException("scheduler == null");
        }

        // Read once so the check and the call use the same hook.
        Function f = initSchedulerHook;
        if (f == null) {
            return callDefaultScheduler(callable);
        }

        return applyCallable(f, callable);
    }

    /**
     * With no hook the given scheduler is returned unchanged; otherwise the hook's result is cast
     * to Scheduler and returned.
     */
    public static Scheduler onScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        Function f = schedulerHook;
        if (f == null) {
            return scheduler;
        }

        return (Scheduler) applyChecked(f, scheduler);
    }

}
