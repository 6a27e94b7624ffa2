/*
 * Contract for one step in the string stage of a LogChain.
 */
package com.alibaba.sdk.android.logger.chain;

import com.alibaba.sdk.android.logger.LogRecord;

public interface StringLogInterceptor {

    void intercept(LogChain chain, int position, LogRecord record, String format, String msg);
}
