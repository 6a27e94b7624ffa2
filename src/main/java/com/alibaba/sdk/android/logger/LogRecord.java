package com.alibaba.sdk.android.logger;

/**
 * What travels down the log chain with each message; the chain only passes it on. The levels of
 * {@link LogLevel} are the records that the loggers use.
 */
public interface LogRecord {
}
