package com.alibaba.sdk.android.logger;

/**
 * Log levels in rising severity; the declaration order is the severity (ordinal).
 */
public enum LogLevel implements LogRecord {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
