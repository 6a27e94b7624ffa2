/*
 * Static logging front for the monitor. One CompositeLogger, configured by a LogConfig, sits at
 * the end of a LogChain whose writers split the formatted message into lines and pass the strings
 * on. A LevelGatedDispatcher interceptor on the same logger decides which levels pass. Each public
 * method just picks a level and wraps the message as the chain's single argument.
 */
package com.alibaba.sdk.android.networkmonitor.util;

import com.alibaba.sdk.android.logger.LogLevel;
import com.alibaba.sdk.android.logger.chain.LogChain;
import com.alibaba.sdk.android.logger.chain.ObjectWriterAdapter;
import com.alibaba.sdk.android.logger.chain.StringWriterAdapter;
import com.alibaba.sdk.android.logger.format.ObjectFormatter;
import com.alibaba.sdk.android.logger.impl.CompositeLogger;
import com.alibaba.sdk.android.logger.impl.LevelGatedDispatcher;
import com.alibaba.sdk.android.logger.impl.LogConfig;
import com.alibaba.sdk.android.logger.impl.MessageSplitter;

/**
 * The network monitor's log: every message goes through the logger chain (level gate, line
 * splitting, then logcat); levels under the LogConfig threshold (WARN) are dropped.
 */
public class NetLog {

    /**
     * One logger shared by the chain's end writer and the level gate, so both go by the same
     * LogConfig.
     */
    private static final CompositeLogger logger = new CompositeLogger(new LogConfig());
    private static final LogChain chain = new LogChain(
            new ObjectWriterAdapter(new MessageSplitter(new ObjectFormatter())),
            new StringWriterAdapter(logger));

    static {
        // Added in the static initializer, so the gate is in place before any message is logged.
        chain.addInterceptor(new LevelGatedDispatcher(logger));
    }

    public static void log(String tag, String msg) {
        // Same level as info; the message is wrapped as a one-element argument array for the
        // chain.
        chain.log(LogLevel.INFO, tag, new Object[]{msg});
    }

    public static void debug(String tag, String msg) {
        // With the WARN threshold, debug, log and info calls are dropped and only error messages
        // get through.
        chain.log(LogLevel.DEBUG, tag, new Object[]{msg});
    }

    public static void info(String tag, String msg) {
        chain.log(LogLevel.INFO, tag, new Object[]{msg});
    }

    public static void error(String tag, String msg) {
        chain.log(LogLevel.ERROR, tag, new Object[]{msg});
    }
}
