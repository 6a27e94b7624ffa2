/*
 * Sends each log call first to a shared Android logger and then to a list of extra loggers, each
 * gated on its own check. A logger implementing ConfigurableLogger decides for itself; any other
 * logger, the default one included, follows the shared LogConfig. Failures from a logger or from
 * its checks are swallowed, so one bad logger cannot stop the others or the caller.
 */
package com.alibaba.sdk.android.logger.impl;

import java.util.ArrayList;

public class CompositeLogger implements com.alibaba.sdk.android.logger.ILogger {

    /**
     * One static instance is shared by every CompositeLogger.
     */
    private static final com.alibaba.sdk.android.logger.ILogger ANDROID_LOGGER = new AndroidLogger();

    private com.alibaba.sdk.android.logger.ILogger defaultLogger;
    private ArrayList<com.alibaba.sdk.android.logger.ILogger> loggers;
    private LogConfig config;

    public CompositeLogger(LogConfig config) {
        this.loggers = new ArrayList<com.alibaba.sdk.android.logger.ILogger>();
        this.defaultLogger = ANDROID_LOGGER;
        this.config = config;
    }

    private boolean isEnabled(com.alibaba.sdk.android.logger.ILogger logger, com.alibaba.sdk.android.logger.LogLevel lv) {

        // A configurable logger must report both isEnabled and isLoggable as true; if either call
        // throws, the method falls through and returns false.
        if (logger != null && logger instanceof com.alibaba.sdk.android.logger.ConfigurableLogger) {
            try {
                return ((com.alibaba.sdk.android.logger.ConfigurableLogger) logger).isEnabled()
                        && ((com.alibaba.sdk.android.logger.ConfigurableLogger) logger).isLoggable(lv);
            } catch (Throwable t) {
        /* Just ignore */
            }
        } else {
            // For example, with the level set to WARN, lv passes only when its ordinal is at least
            // WARN's.
            return config.isEnabledFor(lv);
        }

        return false;
    }

    @Override
    public void log(com.alibaba.sdk.android.logger.LogLevel lv, String tag, String msg) {
        // The default logger is written before the list, so its output always comes first.
        if (isEnabled(defaultLogger, lv)) {
            try {
                defaultLogger.log(lv, tag, msg);
            } catch (Throwable t) {
                /* Just ignore */
            }
        }

        // The outer try also guards the iteration itself, for example a
        // ConcurrentModificationException if the list changes mid-loop.
        try {
            for (com.alibaba.sdk.android.logger.ILogger logger : loggers) {
                if (isEnabled(logger, lv)) {
                    try {
                        logger.log(lv, tag, msg);
                    } catch (Throwable t) {
        /* Just ignore */
                    }
                }
            }
        } catch (Throwable t) {
            /* Just ignore */
        }
    }

    /**
     * Returns true as soon as any one logger would accept lv; LevelGatedDispatcher uses this to
     * stop a record before any formatting work is done.
     */
    public boolean isEnabledFor(com.alibaba.sdk.android.logger.LogLevel lv) {
        if (isEnabled(defaultLogger, lv)) {
            return true;
        }

        try {
            for (com.alibaba.sdk.android.logger.ILogger logger : loggers) {
                if (isEnabled(logger, lv)) {
                    return true;
                }
            }
        } catch (Throwable t) {
            /* Just ignore */
        }

        return false;
    }
}
