/*
 * Three logging calls: a warning with or without a throwable, and a debug message.
 */
package com.alibaba.sdk.android.logger;

public interface ILog {

    void logWarning(String msg, Throwable expn);

    void logWarning(String msg);

    void logDebug(String msg);
}
