package rx.hooks;

import B3.RxSingle;

import F3.RxExceptions;

import H3.RxFunction;

import java.util.concurrent.Callable;

public abstract class RxPlugins {
    private static volatile RxFunction initSchedulerHook;
    private static volatile RxFunction schedulerHook;

    /**
     * Any exception from the hook, checked ones included, is rethrown by RxExceptions.propagate so
     * callers need no throws clause.
     */
    static Object applyChecked(RxFunction hook, Object param) {
        try {
            @SuppressWarnings("unchecked")
            Object obj = hook.apply(param);
            return obj;
        } catch (Throwable ex) {
            throw RxExceptions.propagate(ex);
        }
    }

    /**
     * Unlike onScheduler, a null result from the init hook is turned into an error here.
     */
    static RxSingle applyCallable(RxFunction hook,
                                  Callable param) {
        RxSingle result = (RxSingle) applyChecked(hook, param);

        if (result == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }

        return result;
    }

    /**
     * Used when no init hook is set; the callable's own exceptions go through propagate in the
     * same way.
     */
    static RxSingle callDefaultScheduler(Callable s) {
        try {
            RxSingle d = (RxSingle) s.call();

            if (d == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return d;
        } catch (Throwable ex) {
            throw RxExceptions.propagate(ex);
        }
    }

    /**
     * The hook receives the Callable itself, not its result, so it can skip calling it.
     */
    public static RxSingle initScheduler(Callable callable) {
        if (callable == null) {
            throw new NullPointerException("scheduler == null");
        }

        // The volatile field is read once into a local so a hook swapped by another thread cannot
        // change between the null check and the call.
        RxFunction f = initSchedulerHook;
        if (f == null) {
            return callDefaultScheduler(callable);
        }

        return applyCallable(f, callable);
    }

    public static RxSingle onScheduler(RxSingle scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        RxFunction f = schedulerHook;
        if (f == null) {
            return scheduler;
        }

        // A null result from this hook is passed back as it is, with no check.
        return (RxSingle) applyChecked(f, scheduler);
    }

}
