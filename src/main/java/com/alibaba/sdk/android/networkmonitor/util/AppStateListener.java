package com.alibaba.sdk.android.networkmonitor.util;

/**
 * Told when the app comes to the foreground or goes to the background; the time stamp is
 * SystemClock.elapsedRealtime() of the switch.
 */
public interface AppStateListener {

    void onSwitchToForeground(long timeStamp);

    void onSwitchToBackground(long timeStamp);
}
