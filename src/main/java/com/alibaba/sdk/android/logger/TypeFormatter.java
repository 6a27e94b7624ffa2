package com.alibaba.sdk.android.logger;

/**
 * Turns an object of one class into its log text.
 */
public interface TypeFormatter {

    String format(Object obj);
}
