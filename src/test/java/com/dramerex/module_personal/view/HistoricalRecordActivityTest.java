/*
 * Checks the browsing-history page against the local database rather than a server. visit() writes
 * RecordEntity rows through DatabaseUtil.saveRecord, and open() reaches the activity through its
 * ARouter route. Each test first empties the record table, so only its own visits are counted. The
 * tests cover ordering and link opening within one day, rows surviving a schema-version bump, and
 * paging by 30.
 */
package com.dramerex.module_personal.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_coremodel.bean.db.RecordEntity;
import com.dramerex.lib_coremodel.bean.dbdao.DaoMaster;
import com.dramerex.lib_coremodel.bean.dbdao.DaoSession;
import com.dramerex.lib_coremodel.database.DatabaseManager;
import com.dramerex.lib_coremodel.tracking.DatabaseUtil;
import com.dramerex.main.controller.ArouterFilterActivity;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.view.activity.HistoricalRecordActivity;
import com.dramerex.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The local history: visits recorded by the detail pages, grouped by day, newest first. */
@RunWith(RobolectricTestRunner.class)
public class HistoricalRecordActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** what a detail page records for a visit: the content, its kind, cover and link, today */
	private static void visit(String id, String title, String type, String today) {
		// The link is built from type and id, so type article and id 101 give a link ending in
		// /article/101, and the current time stamps the visit so later visits count as newer.
		DatabaseUtil.saveRecord(new RecordEntity(null, id, title, type, null, "https://m.dramerex.com/" + type + "/" + id, today, System.currentTimeMillis()));
	}

	private HistoricalRecordActivity open() {
		ARouter.getInstance().build("/personal/historicalrecord").navigation(app);
		// Robolectric records the routed intent rather than starting it, and the activity is then
		// built from that intent.
		Intent intent = shadowOf(app).getNextStartedActivity();
		HistoricalRecordActivity page = Robolectric.buildActivity(HistoricalRecordActivity.class, intent).setup().get();
		Wait.settle();
		return page;
	}

	private static String title(RecyclerView rows, int i) {
		return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().trim();
	}

	@Test
	public void twoVisitsAreListedUnderTodayNewestFirstAndOpenTheirLinks() {
		DatabaseManager.getInstance().getDaoSession().getRecordEntityDao().deleteAll();
		// Formats today the way the group header shows dates, as yyyy-MM-dd.
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
		visit("101", "跨境物流新规解读", "article", today);
		// Saved second, so it is the newest and has to appear first.
		visit("7", "出海品牌直播间", "live", today);

		HistoricalRecordActivity page = open();
		RecyclerView groups = page.findViewById(R.id.recyclerView);
		assertEquals(today, ((TextView) groups.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
		RecyclerView rows = groups.getChildAt(0).findViewById(R.id.recyclerViewhistory);
		assertEquals(2, rows.getChildCount());
		assertEquals("出海品牌直播间", title(rows, 0));
		assertEquals("跨境物流新规解读", title(rows, 1));

		rows.getChildAt(1).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ArouterFilterActivity.class.getName(), next.getComponent().getClassName());
		// Clicking the older row opens the same link visit() stored for it.
		assertEquals("https://m.dramerex.com/article/101", next.getStringExtra("linkUrl"));
	}

	/** an app update that raises the database's schema version keeps the visits stored before it */
	@Test
	public void visitsStoredBeforeAnUpdateAreStillListed() throws Exception {
		Field instance = DatabaseManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clearing the singleton makes the next getInstance open the database anew.
		instance.set(null, null);
		DaoSession before = DatabaseManager.getInstance().getDaoSession();
		before.getRecordEntityDao().deleteAll();
		visit("101", "跨境物流新规解读", "article", "2026-01-10");
		((SQLiteDatabase) before.getDatabase().getRawDatabase()).setVersion(DaoMaster.SCHEMA_VERSION - 1);
		// Cleared again, so the page's own open triggers that upgrade.
		instance.set(null, null);

		RecyclerView groups = open().findViewById(R.id.recyclerView);
		// The single visit written before the bump must still be listed afterwards.
		assertEquals(1, records(groups));
	}

	/** 30 records a page: scrolling to the end of the first page loads the next one */
	@Test
	public void moreThanAPageLoadsTheRestOnScroll() {
		DatabaseManager.getInstance().getDaoSession().getRecordEntityDao().deleteAll();
		// 31 records on one day: a first page of 30 plus one left for the next page.
		for (int i = 1; i <= 31; i++) {
			visit(String.valueOf(i), "文章" + i, "article", "2026-01-10");
		}
		HistoricalRecordActivity page = open();
		RecyclerView groups = page.findViewById(R.id.recyclerView);
		assertEquals(30, records(groups));
		// A scroll far past the end reaches the last loaded row and asks for the next page.
		groups.scrollBy(0, 100_000);
		Wait.settle();
		assertEquals(31, records(groups));
	}

	/** the records in the day's group (all on one day here) */
	private static int records(RecyclerView groups) {
		// Counts the adapter's items rather than child views, so rows not laid out are counted
		// too; position 0 is the only day group, since all records share one date.
		RecyclerView rows = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerViewhistory);
		return rows.getAdapter().getItemCount();
	}
}
