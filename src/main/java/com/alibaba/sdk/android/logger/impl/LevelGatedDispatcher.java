/*
 * Lets a record continue down the log chain only when the composite logger would accept its level;
 * otherwise later interceptors and writers never run.
 */
package com.alibaba.sdk.android.logger.impl;

import com.alibaba.sdk.android.logger.chain.LogChain;
import com.alibaba.sdk.android.logger.chain.LogInterceptor;

public class LevelGatedDispatcher implements LogInterceptor {

    private CompositeLogger logger;

    public LevelGatedDispatcher(CompositeLogger logger) {
        this.logger = logger;
    }

    @Override
    public void intercept(LogChain chain, int index, com.alibaba.sdk.android.logger.LogRecord lv, String tag, Object[] args) {
        // The record is cast to LogLevel, so at runtime it must be one or a ClassCastException
        // follows.
        if (logger.isEnabledFor((com.alibaba.sdk.android.logger.LogLevel) lv)) {
            chain.proceed(index, lv, tag, args);
        }
    }
}
