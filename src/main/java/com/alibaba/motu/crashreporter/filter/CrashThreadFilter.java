package com.alibaba.motu.crashreporter.filter;

public interface CrashThreadFilter {
    /**
     * @return if return true, then ignore current thread.
     */
    boolean shouldIgnore(Thread thread, Throwable th);

    String getName();
}
