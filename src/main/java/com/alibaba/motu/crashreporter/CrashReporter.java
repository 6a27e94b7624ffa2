/*
 * Becomes the default uncaught-exception handler and keeps a link to the one it replaced. On a
 * crash, unless NonSystemThreadFilter says to ignore the thread, record builds a JSON report with
 * the time, thread, exception, stack and, when available, the memory read by MemoryInfoHelper. It
 * hands the file write to CrashExecutor and waits a bounded time for it. Only then, and even when
 * recording failed, does the previous handler get the crash.
 */
package com.alibaba.motu.crashreporter;

import android.content.Context;
import android.os.Debug;
import android.util.Log;

import com.alibaba.motu.crashreporter.filter.CrashThreadFilter;
import com.alibaba.motu.crashreporter.filter.NonSystemThreadFilter;
import com.alibaba.motu.crashreporter.memory.MemoryInfoHelper;
import com.alibaba.motu.crashreporter.thread.CrashExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Records uncaught exceptions: a crash on a thread that the filter does not ignore is written, with
 * the process's memory at that moment, as one JSON file under files/crashreport/ (by the crash
 * executor); then the handler that was installed before takes the crash as usual.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    /**
     * The reporter that is currently the default handler; read and written only inside the
     * synchronized install.
     */
    private static CrashReporter installed;

    private final Context context;
    /**
     * May be null when no default handler existed before install; then nothing runs after the
     * report.
     */
    private final Thread.UncaughtExceptionHandler previous;
    private final CrashThreadFilter filter = new NonSystemThreadFilter();
    private final CrashExecutor executor = new CrashExecutor();

    private CrashReporter(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    /** Installs the reporter once, at the app's start. */
    public static synchronized void install(Context context) {
        // Keeps the application context so the reporter holds no Activity; falls back to the given
        // context when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A repeat install with the same application context returns here, so reporters do not
        // stack up.
        if (installed != null && installed.context == app) {
            return;
        }
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // If a reporter is already the default handler, its own previous handler is used instead,
        // so a crash never passes through two reporters and is never recorded twice.
        if (previous instanceof CrashReporter) {
            previous = ((CrashReporter) previous).previous;
        }
        installed = new CrashReporter(app, previous);
        Thread.setDefaultUncaughtExceptionHandler(installed);
    }

    public static File getReportDir(Context context) {
        return new File(context.getFilesDir(), "crashreport");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        // Throwable is caught so that a failure in the filter, the JSON or the memory read, or an
        // interrupt while waiting, still lets the previous handler run.
        try {
            if (!filter.shouldIgnore(thread, th)) {
                record(thread, th);
            }
        } catch (Throwable e) {
            Log.e("CrashReporter", "recording the crash failed", e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, th);
        }
    }

    private void record(Thread thread, Throwable th) throws JSONException, InterruptedException {
        // Read once and used both in the report and in the file name, e.g. time 123456789 gives
        // crash_123456789.json.
        final long time = System.currentTimeMillis();
        final JSONObject report = new JSONObject();
        report.put("time", time);
        report.put("thread", thread.getName());
        report.put("exception", th.getClass().getName());
        // getMessage may be null; JSONObject.put with a null value leaves the key out of the
        // report.
        report.put("message", th.getMessage());
        report.put("stack", Log.getStackTraceString(th));
        Debug.MemoryInfo memory = MemoryInfoHelper.getMemoryInfo(context);
        // When no memory info can be read, the report simply has no "memory" key.
        if (memory != null) {
            JSONObject mem = new JSONObject();
            mem.put("totalPss", memory.getTotalPss());
            mem.put("dalvikPss", memory.dalvikPss);
            mem.put("nativePss", memory.nativePss);
            mem.put("otherPss", memory.otherPss);
            mem.put("totalPrivateDirty", memory.getTotalPrivateDirty());
            mem.put("totalSharedDirty", memory.getTotalSharedDirty());
            report.put("memory", mem);
        }

        // The process ends once the previous handler has the crash: wait for the file.
        final CountDownLatch written = new CountDownLatch(1);
        // The write runs on the executor's thread; countDown sits in finally so the wait ends even
        // when the write throws.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    write(new File(getReportDir(context), "crash_" + time + ".json"), report.toString());
                } finally {
                    written.countDown();
                }
            }
        });
        // Waits at most three seconds; after that record returns anyway and the previous handler
        // is called whether or not the file is complete.
        written.await(3, TimeUnit.SECONDS);
    }

    private static void write(File file, String text) {
        // Creates files/crashreport on the first report.
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Stored as UTF-8; an IOException is only logged, so the caller sees the same
            // completion either way.
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            Log.e("CrashReporter", "writing " + file + " failed", e);
        } finally {
            // The stream is closed in finally; a failure to close is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
