/*
 * Holds an on/off switch and a minimum level for deciding whether a level is logged; a new
 * instance starts enabled at WARN.
 */
package com.alibaba.sdk.android.logger.impl;

public class LogConfig {

    private static final com.alibaba.sdk.android.logger.LogLevel DEFAULT_LEVEL = com.alibaba.sdk.android.logger.LogLevel.WARN;

    private boolean enabled;
    private com.alibaba.sdk.android.logger.LogLevel level;

    public LogConfig() {
        this.enabled = true;
        this.level = DEFAULT_LEVEL;
    }

    public void setLevel(com.alibaba.sdk.android.logger.LogLevel level) {
        this.level = level;
    }

    public boolean isEnabledFor(com.alibaba.sdk.android.logger.LogLevel lv) {
        if (!enabled) {
            return false;
        }
        // The comparison uses ordinals, so a level passes when it is declared at or after the
        // threshold in LogLevel.
        return lv.ordinal() >= level.ordinal();
    }
}
