/*
 * Runs DatabaseUtil against the greenDAO session from DatabaseManager; each test first empties the
 * table it checks so rows left by other tests do not count. Documents are keyed by their id, so
 * saving id 7 twice leaves one row holding the later title. Records with the same content id and
 * add date are stored once, and deleteExpiredRecords drops those whose addTimeLong lies more than
 * thirty days back.
 */
package com.dramerex.lib_coremodel.tracking;

import static org.junit.Assert.assertEquals;

import com.dramerex.lib_coremodel.bean.db.DocumentInfo;
import com.dramerex.lib_coremodel.bean.db.RecordEntity;
import com.dramerex.lib_coremodel.bean.dbdao.DaoSession;
import com.dramerex.lib_coremodel.database.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app's local records in the greenDAO database: documents by id, de-duplicated and expiring records. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

	/**
	 * Only contentId, addTime and addTimeLong vary; the title is 标题 followed by the content id and
	 * the type is article.
	 */
	private static RecordEntity record(String contentId, String addTime, long addTimeLong) {
		return new RecordEntity(null, contentId, "标题" + contentId, "article", null, null, addTime, addTimeLong);
	}

	@Test
	public void aDocumentSavedAgainReplacesItsRowAndIsDeletedById() {
		DaoSession session = DatabaseManager.getInstance().getDaoSession();
		session.getDocumentInfoDao().deleteAll();
		DatabaseUtil.saveDocument(7, "作者", "报告", "pdf", "2026-01-01");
		DatabaseUtil.saveDocument(7, "作者", "报告（新）", "pdf", "2026-01-02");
		List<DocumentInfo> documents = session.getDocumentInfoDao().loadAll();
		assertEquals(1, documents.size());
		assertEquals("报告（新）", documents.get(0).getTitle());

		DatabaseUtil.deleteDocument(7);
		assertEquals(0, session.getDocumentInfoDao().loadAll().size());
	}

	@Test
	public void recordsAreKeptOncePerDayAndExpireAfterThirtyDays() {
		DaoSession session = DatabaseManager.getInstance().getDaoSession();
		session.getRecordEntityDao().deleteAll();
		long now = System.currentTimeMillis();
		DatabaseUtil.saveRecord(record("1", "2026-01-01", now));
		DatabaseUtil.saveRecord(record("1", "2026-01-01", now));
		// 31 days back is past the thirty-day limit: 31 × 86,400,000 ms = 2,678,400,000 ms before
		// now.
		DatabaseUtil.saveRecord(record("2", "2025-11-01", now - 31L * 86_400_000L));
		// Two rows, not three: the second save of content 1 on the same date adds nothing.
		assertEquals(2, session.getRecordEntityDao().loadAll().size());

		DatabaseUtil.deleteExpiredRecords();
		List<RecordEntity> left = session.getRecordEntityDao().loadAll();
		assertEquals(1, left.size());
		assertEquals("1", left.get(0).getContentId());
	}
}
