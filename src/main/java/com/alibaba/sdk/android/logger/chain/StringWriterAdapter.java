/*
 * Ends the string stage of a LogChain by passing the record, format and final message to the
 * LogCallback given at construction; it never continues the chain.
 */
package com.alibaba.sdk.android.logger.chain;

import com.alibaba.sdk.android.logger.LogCallback;
import com.alibaba.sdk.android.logger.LogRecord;

public class StringWriterAdapter implements StringLogInterceptor {

    private LogCallback logger;

    public StringWriterAdapter(LogCallback printer) {
        this.logger = printer;
    }

    @Override
    public void intercept(LogChain chain, int position, LogRecord record, String format, String msg) {
        logger.log(record, format, msg);
    }
}
