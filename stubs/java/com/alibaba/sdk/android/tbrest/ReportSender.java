// Stand-in for the sender of Alibaba's REST report library (tbrest, not on Maven Central), which
// posts monitor reports to a remote collector: this one keeps each report in memory for reading.
package com.alibaba.sdk.android.tbrest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ReportSender {

	public static class Report {
		public final long time;
		public final int eventId;
		public final String page;
		public final String content;
		public final String topic;

		Report(long time, int eventId, String page, String content, String topic) {
			this.time = time;
			this.eventId = eventId;
			this.page = page;
			this.content = content;
			this.topic = topic;
		}
	}

	private final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());

	public boolean send(long time, String host, int eventId, String page, String content, String topic,
			Map<String, String> extra) {
		reports.add(new Report(time, eventId, page, content, topic));
		return true;
	}

	/** The reports sent so far, oldest first. */
	public List<Report> getReports() {
		synchronized (reports) {
			return new ArrayList<Report>(reports);
		}
	}
}
