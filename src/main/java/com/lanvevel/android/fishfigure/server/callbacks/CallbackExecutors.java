/*
 * Holds the shared main-thread Handler that callbacks use to post results to the UI. It also
 * builds a per-callback single-thread executor, whose thread name is the default factory's name
 * followed by a dash and the callback's class name.
 */
package com.lanvevel.android.fishfigure.server.callbacks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class CallbackExecutors {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ExecutorService createExecutor(final BaseCallback callback){
        final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
        // One core thread and one maximum thread over an unbounded queue, so tasks run one at a
        // time in the order they were submitted.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
                30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    @SuppressWarnings("NullableProblems")
                    public Thread newThread(Runnable r) {
                        Thread t = defaultFactory.newThread(r);
                        String prefix = t.getName();
                        t.setName(prefix + "-" + callback.getClass().getSimpleName());
                        return t;
                    }
                });
        // After 30 idle seconds the thread ends, and the next task creates a new one.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
