/*
 * Contract for turning a record and its arguments into text, reported through a LogCallback.
 */
package com.alibaba.sdk.android.logger.chain;

import com.alibaba.sdk.android.logger.LogCallback;
import com.alibaba.sdk.android.logger.LogRecord;

public interface LogWriter {

    void write(LogRecord record, String format, Object[] params, LogCallback logCallback);

}
