/*
 * Keeps open procedures in a ConcurrentHashMap keyed by call, and NetworkCallTracker's callbacks
 * read and write them through the storage hooks. The constructor registers the tracker as an app
 * state listener with the monitor. Each switch between foreground and background is posted to the
 * dispatcher handler and added as a PlainEvent to every procedure still open. cleanUp removes
 * entries older than five minutes and reports them.
 */
package com.alibaba.sdk.android.networkmonitor.interceptor;

import android.os.SystemClock;

import com.alibaba.sdk.android.networkmonitor.MonitorServiceLocator;
import com.alibaba.sdk.android.networkmonitor.NetworkMonitorImpl;
import com.alibaba.sdk.android.networkmonitor.NetworkProcedure;
import com.alibaba.sdk.android.networkmonitor.dialog.PlainEvent;
import com.alibaba.sdk.android.networkmonitor.util.AppStateListener;
import com.alibaba.sdk.android.networkmonitor.util.ThreadDispatcher;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class MapCallTracker<C> extends NetworkCallTracker<C> implements AppStateListener {

    private ConcurrentHashMap<C,NetworkProcedure> procedures = null;

    /**
     * The map is created before registering so that a state switch delivered straight away has a
     * map to iterate. MonitorServiceLocator must already return a NetworkMonitorImpl, or the cast
     * throws.
     */
    public MapCallTracker(){
        procedures = new ConcurrentHashMap<>();
        ((NetworkMonitorImpl) MonitorServiceLocator.getMonitor()).addAppStateListener(this);
    }

    private void dispatchToAll(PlainEvent event) {
        // A ConcurrentHashMap view can be iterated while other code puts or removes entries. The
        // event reaches the procedures present during the loop, and calls started afterwards never
        // get it.
        for (Map.Entry<C, NetworkProcedure> entry : procedures.entrySet()) {
            entry.getValue().addEvent(event);
        }
    }

    @Override
    public NetworkProcedure getProcedure(C call) {
        if (procedures == null || procedures.isEmpty()) {
            return null;
        }
        return procedures.get(call);
    }

    @Override
    protected void putProcedure(C call, NetworkProcedure procedure) {
        procedures.put(call, procedure);
    }

    @Override
    protected NetworkProcedure removeProcedure(C call) {
        return procedures.remove(call);
    }

    // Reports and drops procedures that started more than 5 minutes ago
    @Override
    protected void cleanUp() {
        // Example: at elapsedRealtime 1,000,000 ms the threshold is 700,000. A procedure started
        // at 650,000 is removed and reported, while one started at 720,000 stays.
        long threshold = SystemClock.elapsedRealtime() - 300000;
        Iterator<Map.Entry<C, NetworkProcedure>> it = procedures.entrySet().iterator();
        while (it.hasNext()) {
            NetworkProcedure p = it.next().getValue();
            if (p == null) {
                it.remove();
            } else {
                if (p.getStartTime() < threshold) {
                    it.remove();
                    reportProcedure(p);
                }
            }
        }
    }

    @Override
    public void onSwitchToForeground(final long timeStamp) {
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The timestamp comes from the listener, not from when the handler runs, so every
                // open procedure gets the same switch time.
                dispatchToAll(
                        new PlainEvent("background2forground", timeStamp));
            }
        });
    }

    @Override
    public void onSwitchToBackground(final long timeStamp) {
        ThreadDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                dispatchToAll(
                        new PlainEvent("forground2background", timeStamp));
            }
        });
    }
}
