package com.alibaba.motu.crashreporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private Thread.UncaughtExceptionHandler saved;

	@Before
	public void install() {
		saved = Thread.getDefaultUncaughtExceptionHandler();
		CrashReporter.install(app);
	}

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(saved);
	}

	private static void crashOn(Thread thread) throws InterruptedException {
		thread.start();
		thread.join();
	}

	@Test
	public void workerThreadCrashLeavesReportWithMemory() throws Exception {
		crashOn(new Thread(() -> {
			throw new IllegalStateException("boom");
		}, "upload-worker"));
		File[] reports = CrashReporter.getReportDir(app).listFiles();
		assertEquals(1, reports.length);
		JSONObject report = new JSONObject(new String(Files.readAllBytes(reports[0].toPath()), "UTF-8"));
		assertEquals("upload-worker", report.getString("thread"));
		assertTrue(report.getString("stack").contains("boom"));
		assertTrue(report.getJSONObject("memory").has("totalPss"));
	}

	@Test
	public void systemThreadCrashLeavesNoReport() throws Exception {
		Thread daemon = new Thread(() -> {
			throw new IllegalStateException("boom");
		}, "FinalizerWatchdogDaemon");
		daemon.setDaemon(true);
		crashOn(daemon);
		assertFalse(CrashReporter.getReportDir(app).exists());
	}
}
