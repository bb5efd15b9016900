/*
 * Hook points for choosing schedulers: initScheduler builds a scheduler from a Callable,
 * optionally through onInitHandler, and applySchedulerHandler lets onSchedulerHandler replace a
 * scheduler each time it is used. Both fields are volatile and are read once into a local, so a
 * hook swapped concurrently is either fully used or not used at all.
 */
package app.network;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

public class RxPlugins {
    public static volatile Function<Callable<Scheduler>, Scheduler> onInitHandler;

    // volatile plugin handler
    public static volatile Function<Scheduler, Scheduler> onSchedulerHandler;

    public static <T, R> R apply(Function<T, R> f, T value) {
        try {
            // runs the hook and returns its result
            return f.apply(value);
        } catch (Throwable ex) {
            // propagate always throws, wrapping checked exceptions in a RuntimeException; the
            // throw below is never reached and only ends the catch block.
            Exceptions.propagate(ex);
            throw null;
        }
    }

    public static Scheduler applyOnInit(
            Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> value) {
        // The hook's result is null-checked, just as callScheduler checks the Callable's own
        // result.
        return Objects.requireNonNull(apply(f, value), "Scheduler Callable returned null");
    }

    public static Scheduler callScheduler(Callable<Scheduler> s) {
        try {
            Scheduler result = s.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return result;
        } catch (Throwable ex) {
            Exceptions.propagate(ex);
            throw null;
        }
    }


    public static Scheduler initScheduler(Callable<Scheduler> s) {
        Objects.requireNonNull(s, "scheduler == null");
        Function<Callable<Scheduler>, Scheduler> f = onInitHandler;
        // With no hook installed, the Callable is invoked right away.
        if (f == null) {
            return callScheduler(s);
        }
        return applyOnInit(f, s);
    }

    /**
     * Calls the associated hook function.
     *
     * @param scheduler the hook's input value
     * @return the scheduler the hook returns
     */
    public static Scheduler applySchedulerHandler(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        Function<Scheduler, Scheduler> f = onSchedulerHandler;
        if (f == null) {
            return scheduler;
        }
        return apply(f, scheduler);
    }
}
