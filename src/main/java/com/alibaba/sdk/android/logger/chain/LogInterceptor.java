package com.alibaba.sdk.android.logger.chain;

import com.alibaba.sdk.android.logger.LogRecord;

/**
 * A LogInterceptor is for filter and modify log items.
 */
public interface LogInterceptor {

    /**
     * intercept log writing
     */
    void intercept(LogChain chain, int position, LogRecord record, String format, Object[] params);
}
