/*
 * Robolectric tests that host the calendar tab alone in a bare FragmentActivity and drive its
 * city, time and platform filters through taps on its views and popup windows. The stub server
 * answers every request the tab makes. Each test starts from open(), which waits until the default
 * city's four activities are listed and the city label reads 深圳. A user action is a click followed
 * by frame(), which advances the main looper by 100 ms. waitForList compares the titles found by
 * walking the search list's views against an exact, ordered list.
 */
package com.dramerex.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The activity calendar tab, hosted alone: the city's days and activities and its three filters. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTabFragmentTest {

	private FragmentActivity activity;

	/**
	 * Started once for the class, before any activity is built, so the fragment's first requests
	 * are answered.
	 */
	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Before
	public void open() {
		// setup() takes the activity through create, start and resume, and commitNow runs the
		// transaction synchronously, so the fragment's view exists before the wait below.
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CalendarTabFragment()).commitNow();
		// the config's city, then its calendar
		waitForList("亚马逊卖家交流会", "TikTok Shop 深圳招商会", "亚马逊品牌出海沙龙", "独立站建站实战营");
		assertEquals("深圳", text(R.id.tvCity));
	}

	@Test
	public void showsTheCitysDaysThenAllOfThemAndOtherCitiesHotActivities() {
		// five in Shenzhen from today on: the first four, then the rest on "more"
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imgMore).getVisibility());
		// Before the tap only the first four of the city's five activities are listed; the tap
		// shows the fifth as well.
		activity.findViewById(R.id.imgMore).performClick();
		waitForList("亚马逊卖家交流会", "TikTok Shop 深圳招商会", "亚马逊品牌出海沙龙", "独立站建站实战营", "TikTok 直播带货大会");
		// The first row's date must be tomorrow's, formatted as four-digit year, two-digit month
		// and two-digit day joined by dots.
		TextView firstDay = (TextView) ((RecyclerView) activity.findViewById(R.id.recyclerViewSearch)).getChildAt(0).findViewById(R.id.tvDate);
		assertEquals(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy.MM.dd")), firstDay.getText().toString());
		RecyclerView page = activity.findViewById(R.id.recyclerViewMore);
		// The row at position 1 is only bound after a layout pass, so frame() must run before it
		// is searched.
		page.scrollToPosition(1);
		frame();
		assertNotNull(Views.withText(page, "亚马逊上海年度峰会"));
	}

	@Test
	public void anotherCityShowsThatCitysActivities() {
		tap(R.id.lyCity);
		// The city popup is filled from a server answer, so the test waits for the entry before
		// clicking it.
		Wait.until(() -> Views.withText(popup(), "上海") != null);
		Views.withText(popup(), "上海").performClick();
		waitForList("亚马逊上海年度峰会", "独立站品牌增长论坛");
		assertEquals("上海", text(R.id.tvCity));
	}

	@Test
	public void aPresetPeriodShowsItsActivitiesOnly() {
		tap(R.id.lyTime);
		Views.withText(popup(), "一周内").performClick();
		waitForList("亚马逊卖家交流会", "TikTok Shop 深圳招商会");
		assertEquals("一周内", text(R.id.tvTime));
	}

	@Test
	public void aCustomRangeShowsItsActivitiesOnly() {
		// Chooses the days 8 and 21 days from today as the ends of the range.
		chooseRange(8, 21);
		waitForList("亚马逊品牌出海沙龙", "独立站建站实战营");
		DateTimeFormatter dots = DateTimeFormatter.ofPattern("MM.dd");
		// The time label shows both ends as MM.dd joined by a dash.
		assertEquals(LocalDate.now().plusDays(8).format(dots) + "-" + LocalDate.now().plusDays(21).format(dots), text(R.id.tvTime));
	}

	@Test
	public void aRangeWithNoneShowsTheEmptyStateWhoseLinkClearsTheFilters() {
		// The range 30 to 40 days ahead has no activities in the stub data, which produces the
		// empty state.
		chooseRange(30, 40);
		Wait.until(() -> activity.findViewById(R.id.rlEmpty).getVisibility() == View.VISIBLE);
		assertEquals("当前城市该筛选条件下暂无活动", text(R.id.tvEmptyContent));
		// While the empty state shows, the location row is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.rlLocation).getVisibility());
		// The empty state's link clears the filters, so the full default list returns and the time
		// label resets to 全部时间.
		activity.findViewById(R.id.tvDelete).performClick();
		waitForList("亚马逊卖家交流会", "TikTok Shop 深圳招商会", "亚马逊品牌出海沙龙", "独立站建站实战营");
		assertEquals("全部时间", text(R.id.tvTime));
	}

	@Test
	public void aPlatformShowsItsActivitiesOnly() {
		tap(R.id.lyPlatform);
		Wait.until(() -> Views.withText(popup(), "TikTok") != null);
		Views.withText(popup(), "TikTok").performClick();
		waitForList("TikTok Shop 深圳招商会", "TikTok 直播带货大会");
		assertEquals("TikTok", text(R.id.tvPlatform));
	}

	@Test
	public void theCommunityIconOpensTheCitysGroupOnceForATapStorm() {
		// Two clicks in a row, with no looper time between them, stand for a burst of taps.
		activity.findViewById(R.id.imgWechat).performClick();
		activity.findViewById(R.id.imgWechat).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// start() is called again only for the base address it returns; the link ends in the
		// city's code.
		assertEquals(StubServer.start() + "/calendar/community/440300", next.getStringExtra("linkUrl"));
		// getNextStartedActivity consumes the intent it returns, so a null on the second call
		// proves the second click started nothing.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	/** picks the days that many days from today in the time popup's calendar and confirms */
	private void chooseRange(int fromDays, int toDays) {
		// Opens the time popup; every later step works inside that same popup's content view.
		tap(R.id.lyTime);
		View popup = popup();
		Views.withText(popup, "指定时间").performClick();
		tapDay(popup, LocalDate.now().plusDays(fromDays));
		tapDay(popup, LocalDate.now().plusDays(toDays));
		Views.withText(popup, "确定").performClick();
	}

	private void tapDay(View popup, LocalDate day) {
		RecyclerView months = popup.findViewById(R.id.recyclerview);
		// Whole months from the first of this month to the first of the target month, used as the
		// adapter position; for example, a target day in next month gives 1, so position 0 is
		// taken to be the current month.
		int month = (int) ChronoUnit.MONTHS.between(LocalDate.now().withDayOfMonth(1), day.withDayOfMonth(1));
		((LinearLayoutManager) months.getLayoutManager()).scrollToPositionWithOffset(month, 0);
		frame();
		// findViewHolderForAdapterPosition only finds laid-out rows, which is why frame() runs
		// after the scroll.
		View monthView = months.findViewHolderForAdapterPosition(month).itemView;
		((View) Views.withText(monthView, String.valueOf(day.getDayOfMonth())).getParent()).performClick();
		frame();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		frame();
	}

	private View popup() {
		// Robolectric records popups as the app shows them; the latest is the one the preceding
		// tap opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}

	/** waits for the city list to show exactly these activity titles */
	private void waitForList(String... titles) {
		List<String> want = Arrays.asList(titles);
		try {
			// Each poll idles the looper first, so pending responses and layout run before the
			// comparison.
			Wait.until(() -> {
				frame();
				return want.equals(shown());
			});
		} catch (AssertionError e) {
			throw new AssertionError("shown " + shown() + ", expected " + want, e);
		}
	}

	private List<String> shown() {
		List<String> titles = new ArrayList<>();
		View list = activity.findViewById(R.id.recyclerViewSearch);
		// A missing or hidden list, as in the empty state, yields no titles.
		if (list != null && list.isShown()) collect(list, titles);
		return titles;
	}

	private static void collect(View view, List<String> into) {
		// Depth-first in child order, so the titles come out in the order the rows are laid out.
		if (view.getId() == R.id.tvTitle) into.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
		}
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void frame() {
		// Moves the looper clock 100 ms forward and runs every task due by then, including delayed
		// posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
