package com.alibaba.sdk.android.logger;

/**
 * A sink for messages at a level under a tag. As a {@link LogCallback} it ends a log chain, taking
 * the chain's record as the level.
 */
public interface ILogger extends LogCallback {

    void log(LogLevel lv, String tag, String msg);

    @Override
    default void log(LogRecord record, String tag, String msg) {
        log((LogLevel) record, tag, msg);
    }
}
