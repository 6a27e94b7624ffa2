/*
 * Holds the app context, the on switch, a ReportSender and the app-state listeners. start builds
 * an enabled monitor on the Application, registers ActivityCounter for activity lifecycle events,
 * puts the monitor into MonitorServiceLocator (which moves over the listeners of the idle monitor)
 * and then fetches URL rules on a thread of its own. ActivityCounter counts started activities and
 * tells each listener when the count goes from 0 to 1 (foreground) or from 1 to 0 (background),
 * stamped with SystemClock.elapsedRealtime().
 */
package com.alibaba.sdk.android.networkmonitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.sdk.android.networkmonitor.filter.FilterHandler;
import com.alibaba.sdk.android.networkmonitor.util.AppStateListener;
import com.alibaba.sdk.android.tbrest.ReportSender;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The running network monitor: the app context, the on switch, the report sender, and the
 * foreground/background switches of the app told to the listeners.
 */
public class NetworkMonitorImpl {

    private final Context context;
    private final boolean enabled;
    private final ReportSender sender = new ReportSender();
    /**
     * CopyOnWriteArrayList: a notification loop iterates over a snapshot, so a listener added
     * meanwhile from another thread causes no ConcurrentModificationException.
     */
    private final List<AppStateListener> listeners = new CopyOnWriteArrayList<AppStateListener>();
    /**
     * Number of activities between onActivityStarted and onActivityStopped; changed only by
     * ActivityCounter.
     */
    private int startedActivities;

    NetworkMonitorImpl(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    /**
     * Starts monitoring at the app's start: the monitor becomes the one the parts find, follows
     * the app's activities, and fetches the URL rules of appId (signed with appSecret).
     */
    public static void start(Context context, final String appId, final String appSecret) {
        // The cast requires the application context to be an Application, otherwise it throws
        // ClassCastException.
        Application app = (Application) context.getApplicationContext();
        NetworkMonitorImpl monitor = new NetworkMonitorImpl(app, true);
        app.registerActivityLifecycleCallbacks(monitor.new ActivityCounter());
        // From here on getMonitor returns this monitor, and listeners added to the idle monitor
        // before start are carried over.
        MonitorServiceLocator.setMonitor(monitor);
        // A thread of its own: a slow rule server must not hold up the monitor's bookkeeping.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FilterHandler.getInstance().fetchRules(appId, appSecret);
            }
        }, "NetworkMonitor-rules").start();
    }

    public Context getContext() {
        return context;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ReportSender getSender() {
        return sender;
    }

    public void addAppStateListener(AppStateListener listener) {
        // Null and duplicate listeners are skipped, so a listener carried over twice still hears
        // each switch once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void takeListenersOf(NetworkMonitorImpl other) {
        for (AppStateListener listener : other.listeners) {
            addAppStateListener(listener);
        }
    }

    private class ActivityCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment compares the old count, so only the first start notifies; moving
            // between two activities, the new one starts before the old stops (1, 2, 1) and no
            // switch is reported.
            if (startedActivities++ == 0) {
                long now = SystemClock.elapsedRealtime();
                for (AppStateListener listener : listeners) {
                    listener.onSwitchToForeground(now);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The > 0 check keeps the count from going negative when a stop arrives for an
            // activity that started before this callback was registered.
            if (startedActivities > 0 && --startedActivities == 0) {
                long now = SystemClock.elapsedRealtime();
                for (AppStateListener listener : listeners) {
                    listener.onSwitchToBackground(now);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
