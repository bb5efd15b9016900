/*
 * Supplies the scheduler that network results are delivered on; mainThread is built once at class
 * load, and getScheduler applies the current hook on each call.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

public class RxSchedulers {
    public static final Scheduler mainThread = RxPlugins.initScheduler(
            new Callable<Scheduler>() {
                @Override
                public Scheduler call() {
                    return MainSchedulerHolder.mainScheduler;
                }
            });

    public static Scheduler getScheduler() {
        return RxPlugins.applySchedulerHandler(mainThread);
    }

    /**
     * The holder class delays creating the main-looper Handler until the Callable first reads it.
     */
    public static final class MainSchedulerHolder {
        public static final Scheduler mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
