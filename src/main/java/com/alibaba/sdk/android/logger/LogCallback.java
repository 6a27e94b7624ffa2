package com.alibaba.sdk.android.logger;

/**
 * Receives each finished message of the log chain.
 */
public interface LogCallback {

    void log(LogRecord record, String format, String msg);
}
