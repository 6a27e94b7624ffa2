/*
 * Binds one fixed tag to a log chain and offers level-specific entry points. The ILog methods
 * forward to debug or warn, which pass the raw, unformatted arguments to the chain.
 */
package com.alibaba.sdk.android.logger.impl;

import com.alibaba.sdk.android.logger.ILog;
import com.alibaba.sdk.android.logger.chain.LogChain;

public class TaggedLogger implements ILog {

    private String tag;
    private LogChain delegate;

    public TaggedLogger(String tag, LogChain delegate) {
        this.tag = tag;
        this.delegate = delegate;
    }

    @Override
    public void logWarning(String msg, Throwable expn) {
        // The message and the throwable travel as two separate vararg elements, not as a message
        // with a cause.
        warn(msg, expn);
    }

    @Override
    public void logWarning(String msg) {
        warn(msg);
    }

    public void debug(Object... args) {
        // The args array is handed to the chain as given, so the chain sees each argument
        // individually.
        delegate.log(com.alibaba.sdk.android.logger.LogLevel.DEBUG, tag, args);
    }

    @Override
    public void logDebug(String msg) {
        debug(msg);
    }

    public void warn(Object... args) {
        delegate.log(com.alibaba.sdk.android.logger.LogLevel.WARN, tag, args);
    }
}
