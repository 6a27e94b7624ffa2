package com.alibaba.sdk.android.logger;

/**
 * A logger that decides itself whether it is on and which levels it takes.
 */
public interface ConfigurableLogger extends ILogger {

    boolean isEnabled();

    boolean isLoggable(LogLevel lv);
}
