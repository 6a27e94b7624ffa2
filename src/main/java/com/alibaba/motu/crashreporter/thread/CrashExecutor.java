/*
 * Runs crash-reporting tasks on one static pool of two scheduled threads, each named
 * CrashReporter: plus a process-wide counter and set to maximum priority; submission errors are
 * printed instead of thrown.
 */
package com.alibaba.motu.crashreporter.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class CrashExecutor {

    public static int priority = Thread.MAX_PRIORITY;
    public static final AtomicInteger threadCounter = new AtomicInteger();
    public static Integer poolSize;
    /**
     * Static fields initialise top to bottom, so priority must stay declared above this line;
     * below it the factory would get 0, which setPriority rejects.
     */
    public static ScheduledExecutorService executor = Executors.newScheduledThreadPool(poolSize = 2, new CrashThreadFactory(priority));

    public void execute(Runnable runnable) {
        try {
            // submit keeps a task's own exception inside the returned Future, which is dropped
            // here, so only submission failures reach the catch.
            executor.submit(runnable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    static class CrashThreadFactory implements ThreadFactory {
        private int priority;
        public CrashThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            // The counter is shared and starts at 0, giving CrashReporter:0, CrashReporter:1 and
            // so on.
            int index = threadCounter.getAndIncrement();
            Thread thread = new Thread(r, "CrashReporter:" + index);
            thread.setPriority(priority);
            return thread;
        }
    }
}
