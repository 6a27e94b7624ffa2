/*
 * Ends the object stage of a LogChain by handing the record to its LogWriter. Each message the
 * writer reports through the callback restarts the chain's string stage at its first string
 * interceptor.
 */
package com.alibaba.sdk.android.logger.chain;

import com.alibaba.sdk.android.logger.LogCallback;
import com.alibaba.sdk.android.logger.LogRecord;

public class ObjectWriterAdapter implements LogInterceptor {

    private LogWriter writer;

    public ObjectWriterAdapter(LogWriter writer) {
        this.writer = writer;
    }

    @Override
    public void intercept(final LogChain chain, int position, LogRecord record, String format, Object[] params) {
        writer.write(record, format, params, new LogCallback() {
            @Override
            public void log(LogRecord record, String format, String msg) {
                chain.proceedString(-1, record, format, msg);
            }
        });
    }
}
