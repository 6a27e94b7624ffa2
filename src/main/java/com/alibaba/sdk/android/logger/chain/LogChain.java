/*
 * Passes each log call through two ordered interceptor lists. The object stage starts at log,
 * walks the LogInterceptor list through proceed and ends at the object adapter. That adapter's
 * writer can report text, which re-enters through proceedString, walks the string list and ends at
 * the string adapter.
 */
package com.alibaba.sdk.android.logger.chain;

import com.alibaba.sdk.android.logger.LogRecord;

import java.util.ArrayList;

public class LogChain {

    private ArrayList<LogInterceptor> interceptors = new ArrayList<LogInterceptor>();
    private ArrayList<StringLogInterceptor> stringInterceptors = new ArrayList<StringLogInterceptor>();

    private ObjectWriterAdapter objectAdapter;
    private StringWriterAdapter stringAdapter;

    public LogChain(ObjectWriterAdapter objectAdapter, StringWriterAdapter stringAdapter) {
        this.objectAdapter = objectAdapter;
        this.stringAdapter = stringAdapter;
    }

    public void log(LogRecord record, String format, Object[] params) {
        proceed(-1, record, format, params);
    }

    public void addInterceptor(LogInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    public void addStringInterceptor(StringLogInterceptor interceptor) {
        stringInterceptors.add(interceptor);
    }

    /**
     * position is the caller's index, so -1 reaches the first interceptor. With two interceptors,
     * calls go to index 0, then 1, then to the adapter at 2. An interceptor that never calls
     * proceed ends the record there.
     */
    public void proceed(int position, LogRecord record, String format, Object[] params) {
        position++;
        if (position >= interceptors.size()) {
            objectAdapter.intercept(this, position, record, format, params);
        } else {
            interceptors.get(position).intercept(this, position, record, format, params);
        }
    }

    public void proceedString(int position, LogRecord record, String format, String msg) {
        position++;
        if (position >= stringInterceptors.size()) {
            stringAdapter.intercept(this, position, record, format, msg);
        } else {
            stringInterceptors.get(position).intercept(this, position, record, format, msg);
        }
    }

}
