package com.alibaba.sdk.android.networkmonitor;

/**
 * Where the monitor parts find the running network monitor. Until {@link NetworkMonitorImpl#start}
 * runs, it is an idle monitor that is disabled and has no context.
 */
public class MonitorServiceLocator {

    private static volatile NetworkMonitorImpl monitor = new NetworkMonitorImpl(null, false);

    public static NetworkMonitorImpl getMonitor() {
        return monitor;
    }

    static void setMonitor(NetworkMonitorImpl running) {
        // The listeners that registered with the idle monitor keep their registration.
        running.takeListenersOf(monitor);
        monitor = running;
    }
}
