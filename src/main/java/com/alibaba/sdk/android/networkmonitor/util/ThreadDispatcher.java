package com.alibaba.sdk.android.networkmonitor.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The one background thread on which the monitor does its bookkeeping, in post order.
 */
public class ThreadDispatcher {

    private final Handler handler;

    private ThreadDispatcher() {
        HandlerThread thread = new HandlerThread("NetworkMonitor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ThreadDispatcher getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final ThreadDispatcher instance = new ThreadDispatcher();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Waits (at most the given time) until every task posted before this call has run.
     */
    public void awaitPosted(long timeoutMillis) {
        final CountDownLatch done = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        try {
            done.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
