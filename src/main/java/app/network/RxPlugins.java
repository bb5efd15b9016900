package app.network;

import java.util.Objects;
import java.util.concurrent.Callable;

import h.a.h_2;
import h.a.l.d_2;

public class RxPlugins {
    public static volatile d_2<Callable<h_2>, h_2> onInitHandler;

    // volatile plugin handler
    public static volatile d_2<h_2, h_2> onSchedulerHandler;

    public static <T, R> R apply(d_2<T, R> f, T value) {
        try {
            // runs the hook; the original value is returned
            f.a(value);
            return (R) value;
        } catch (Throwable ex) {
            h.a.k.b.a(ex);
            throw null;
        }
    }

    public static h_2 applyOnInit(
            d_2<Callable<h_2>, h_2> f, Callable<h_2> value) {
        return Objects.requireNonNull(apply(f, value), "Scheduler Callable returned null");
    }

    public static h_2 callScheduler(Callable<h_2> s) {
        try {
            h_2 result = s.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return result;
        } catch (Throwable ex) {
            h.a.k.b.a(ex);
            throw null;
        }
    }


    public static h_2 initScheduler(Callable<h_2> s) {
        Objects.requireNonNull(s, "scheduler == null");
        d_2<Callable<h_2>, h_2> f = onInitHandler;
        if (f == null) {
            return callScheduler(s);
        }
        return applyOnInit(f, s);
    }

    /**
     * Calls the associated hook function.
     *
     * @param scheduler the hook's input value
     * @return the scheduler passed in
     */
    public static h_2 applySchedulerHandler(h_2 scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        d_2<h_2, h_2> f = onSchedulerHandler;
        if (f == null) {
            return scheduler;
        }
        return apply(f, scheduler);
    }
}
