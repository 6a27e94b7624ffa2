/*
 * Checks that NetLog drops debug and info messages. It also checks that an error message is logged
 * one entry per newline-separated line, with a line over 4000 characters split into 4000-character
 * pieces.
 */
package com.alibaba.sdk.android.networkmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.networkmonitor.util.NetLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetLogTest {

	@Test
	public void levelGateDropsAndLongMessagesAreSplit() {
		NetLog.debug("NetLogTest", "below the WARN threshold");
		NetLog.info("NetLogTest", "below the WARN threshold");
		assertTrue(ShadowLog.getLogsForTag("NetLogTest").isEmpty());

		char[] longLine = new char[9000];
		Arrays.fill(longLine, 'x');
		NetLog.error("NetLogTest", "first line\n" + new String(longLine));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NetLogTest");
		// "first line" is one entry, and the 9000 'x' characters give 4000, 4000 and 1000, which
		// makes four entries.
		assertEquals(4, logs.size());
		assertEquals("first line", logs.get(0).msg);
		assertEquals(4000, logs.get(1).msg.length());
		assertEquals(1000, logs.get(3).msg.length());
	}
}
