/*
 * Robolectric tests of crash reporting. A crash on an ordinary worker thread must write exactly
 * one JSON report into CrashReporter's report directory, carrying the thread name, the stack and a
 * positive dalvikPss. A crash on a daemon thread named "FinalizerWatchdogDaemon" must leave no
 * report directory at all. The shadow fills the memory figure from the JVM heap so it has a value.
 */
package com.alibaba.motu.crashreporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CrashReporterTest.ShadowProcessMemory.class)
public class CrashReporterTest {

	/** The device's answer for this process's memory (Robolectric's activity manager has none). */
	@Implements(ActivityManager.class)
	public static class ShadowProcessMemory extends ShadowActivityManager {
		/**
		 * Returns a single entry whatever pids are asked for.
		 */
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo info = new Debug.MemoryInfo();
			// Heap in use in KB: a 64 MB total with 16 MB free gives 49152. It is positive
			// whenever the heap holds anything, which the first test relies on.
			info.dalvikPss = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024);
			return new Debug.MemoryInfo[]{info};
		}
	}

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * join waits for the thread to die, so its uncaught-exception handling has finished before the
	 * report directory is read.
	 */
	private static void crashOn(Thread thread) throws InterruptedException {
		thread.start();
		thread.join();
	}

	@Test
	public void workerThreadCrashLeavesReportWithMemory() throws Exception {
		crashOn(new Thread(() -> {
			throw new IllegalStateException("boom");
		}, "upload-worker"));
		// listFiles returns null when the directory is absent, which would fail here with a
		// NullPointerException rather than at the count.
		File[] reports = CrashReporter.getReportDir(app).listFiles();
		assertEquals(1, reports.length);
		// The report file is read as UTF-8 text and parsed as one JSON object.
		JSONObject report = new JSONObject(new String(Files.readAllBytes(reports[0].toPath()), "UTF-8"));
		assertEquals("upload-worker", report.getString("thread"));
		assertTrue(report.getString("stack").contains("boom"));
		assertTrue(report.getJSONObject("memory").getInt("dalvikPss") > 0);
	}

	@Test
	public void systemThreadCrashLeavesNoReport() throws Exception {
		Thread daemon = new Thread(() -> {
			throw new IllegalStateException("boom");
		}, "FinalizerWatchdogDaemon");
		// Both daemon status and the name are set; the check is that the directory is not even
		// created.
		daemon.setDaemon(true);
		crashOn(daemon);
		assertFalse(CrashReporter.getReportDir(app).exists());
	}
}
