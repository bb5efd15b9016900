package app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import h.a.h_2;

public class RxSchedulers {
    public static final h_2 ioScheduler = RxPlugins.initScheduler(
            new Callable<h_2>() {
                @Override
                public h_2 call() {
                    return MainSchedulerHolder.mainScheduler;
                }
            });

    public static h_2 getScheduler() {
        return RxPlugins.applySchedulerHandler(ioScheduler);
    }

    public static final class MainSchedulerHolder {
        public static final h_2 mainScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
