/*
 * Robolectric tests of RecommendFragment, hosted alone in a plain FragmentActivity and fed by the
 * stub server. Before each test the preferences are cleared, and open() adds a fresh fragment and
 * waits for the first feed page. Tests reach rows through row(), which scrolls a position into
 * view before returning it, and read row texts by id. They cover the feed's item delegates, the
 * flash-news block, paging and pull-to-refresh, the week calendar, item taps and the header
 * carousel. Server-side state such as a flash-news subscription outlives open() calls, so a test
 * can reopen the fragment to check it.
 */
package com.dramerex.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.adapter.OutSeaCalendarAdapter;
import com.dramerex.calendar.ActivityCardOnlyOneAdapter;
import com.dramerex.calendar.ActivityCardTwoAdapter;
import com.dramerex.data.message.response.MessageNavResponse;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.main.controller.ArouterFilterActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import dialog.WechatFollowDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The recommend tab hosted alone: the server's feed, its pages, refresh, taps, the key-activity carousel. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

	static {
		StubServer.start();
	}

	/**
	 * Set by each open(); a reopen replaces all four, so later lines always address the newest
	 * fragment.
	 */
	private ActivityController<FragmentActivity> controller;
	private FragmentActivity activity;
	private RecommendFragment fragment;
	private RecyclerView feed;

	@Before
	public void host() {
		// Clearing first means the first open() runs signed out; tests that need a token store it
		// and call open() again.
		AppPreferenceManager.getInstance().getPreferences().edit().clear().commit();
		open();
	}

	private void open() {
		controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		activity = controller.get();
		MessageNavResponse nav = new MessageNavResponse();
		nav.setId(1);
		nav.setTitle("推荐");
		nav.setType("index");
		fragment = RecommendFragment.newInstance(nav, "b5.p1");
		// commitNow adds the fragment synchronously, so its root view and the feed list exist on
		// the next line.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		feed = fragment.getRootView().findViewById(R.id.swipe_target);
		// header + the first page (5) + footer
		Wait.until(() -> feed.getAdapter().getItemCount() == 7);
	}

	/** the row at an adapter position, scrolled into view (again if late answers re-laid the list out meanwhile) */
	private View row(RecyclerView list, int position) {
		Wait.settle();
		// Each attempt scrolls again and drains the main looper so that a layout pass binds the
		// holder; findViewHolderForAdapterPosition stays null until the row is laid out.
		Wait.until(() -> {
			list.scrollToPosition(position);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			return list.findViewHolderForAdapterPosition(position) != null;
		});
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static String text(View row, int id) {
		// Fails with ClassCastException if the id is not a TextView, and with NullPointerException
		// if the row lacks that id.
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void eachItemTypeIsDrawnByItsDelegate() {
		// an entry (article)
		assertEquals("亚马逊 Prime Day 备战指南", text(row(feed, 1), R.id.tvTitle));
		// TOPICV2 with two topics: IndexTopicDelegate's row with TopicAdapter inside
		View topics = row(feed, 2);
		assertEquals("热门话题", text(topics, R.id.tv_module_title));
		assertEquals(2, ((RecyclerView) topics.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
		// ACTIVITY_CALENDAR: IndexCalendarDelegate's week (details in its own test)
		assertNotNull(row(feed, 3).findViewById(R.id.lyWeek));
		// WEWORK: WeworkDelegate's adviser banner
		View wework = row(feed, 4);
		assertEquals("海鸥推荐官", text(wework, R.id.tv_module_title));
		assertNotNull(wework.findViewById(R.id.banner));
		// TOPICV2 with one topic: TopicDelegate's card
		assertEquals("#物流涨价怎么办", text(row(feed, 5), R.id.tv_topic_tilte));

		// the key-activity carousel in the header: an activity card and a series card
		feed.scrollToPosition(0);
		Wait.settle();
		// The carousel sits in the header, so the feed is scrolled back to the top before its
		// items are looked up.
		RecyclerView carousel = fragment.getRootView().findViewById(R.id.recy_carousel);
		Wait.until(() -> carousel.getAdapter().getItemCount() == 2);
		// the advert of another resource type is skipped and the chain still ends: one dot per card
		ViewGroup dots = fragment.getRootView().findViewById(R.id.ly_dot);
		Wait.until(() -> dots.getChildCount() == 2);
		assertEquals("重点活动", text(row(carousel, 0), R.id.tvModuleTitle));
		View series = row(carousel, 1);
		assertEquals("系列活动", text(series, R.id.tvModuleTitle));
		// The series card carries its own recyTime list.
		assertNotNull(series.findViewById(R.id.recyTime));
	}

	@Test
	public void flashNewsShowsTheThreeNewestItems() {
		RecyclerView flash = fragment.getRootView().findViewById(R.id.recyViewFlashNews);
		// The inner adapter can still be unset when the flash row first appears, so the wait
		// covers both the row and its inner adapter.
		Wait.until(() -> flash.getAdapter().getItemCount() == 1 && ((RecyclerView) row(flash, 0).findViewById(R.id.recyclerview)).getAdapter() != null);
		RecyclerView items = row(flash, 0).findViewById(R.id.recyclerview);
		// Only three items are shown; positions 0 and 2 are the first and the third, newest first.
		assertEquals(3, items.getAdapter().getItemCount());
		assertEquals("欧盟发布新版产品安全法规", text(row(items, 0), R.id.tvTitle));
		assertEquals("人民币汇率小幅回升", text(row(items, 2), R.id.tvTitle));
	}

	@Test
	public void aSubscribedFlashNewsStaysSubscribed() {
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", "home-flash-reader").commit();
		// Reopened so that the fragment loads as the signed-in reader; the fragment from setUp was
		// opened signed out.
		open();
		RecyclerView flash = fragment.getRootView().findViewById(R.id.recyViewFlashNews);
		Wait.until(() -> flash.getAdapter().getItemCount() == 1);
		Wait.settle();
		// tvButtonLeft is the subscribe button in the flash row.
		row(flash, 0).findViewById(R.id.tvButtonLeft).performClick();
		// subscribed: the row keeps only the other button, and the WeChat follow prompt opens
		Wait.until(() -> row(flash, 0).findViewById(R.id.tvButton).getVisibility() == View.VISIBLE);
		assertEquals("全部快讯", text(row(flash, 0), R.id.tvButton));
		assertTrue(ShadowDialog.getLatestDialog() instanceof WechatFollowDialog);

		// the server keeps it: opened again, the subscribe button stays away
		open();
		RecyclerView again = fragment.getRootView().findViewById(R.id.recyViewFlashNews);
		Wait.until(() -> again.getAdapter().getItemCount() == 1 && row(again, 0).findViewById(R.id.tvButton).getVisibility() == View.VISIBLE);
		// lyButton, the container that held the subscribe button, is GONE, while tvButton outside
		// it stays VISIBLE.
		assertEquals(View.GONE, row(again, 0).findViewById(R.id.lyButton).getVisibility());
	}

	@Test
	public void loadMoreAppendsPageTwoAndRefreshReloads() throws Exception {
		// After the scroll to the footer settles, scrollStopped delivers the idle state the
		// fragment listens for.
		feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
		Wait.settle();
		scrollStopped(feed);
		// page 2 (4 items) after page 1
		Wait.until(() -> feed.getAdapter().getItemCount() == 11);
		assertEquals("亚马逊 Prime Day 备战指南", text(row(feed, 1), R.id.tvTitle));
		// Positions run 0 header, 1-5 page one, 6-9 page two, 10 footer, so 9 is the last item of
		// page two.
		assertEquals("三分钟看懂跨境收款", text(row(feed, 9), R.id.tvTitle));

		SwipeToLoadLayout swipe = fragment.getRootView().findViewById(R.id.swipeLayout);
		// setRefreshing(true) starts a refresh as a pull would; it ends with the feed back at 7
		// rows and the spinner off, so page two is dropped.
		swipe.setRefreshing(true);
		Wait.until(() -> feed.getAdapter().getItemCount() == 7 && !swipe.isRefreshing());
		assertEquals("亚马逊 Prime Day 备战指南", text(row(feed, 1), R.id.tvTitle));
	}

	@Test
	public void theCalendarShowsTheChosenDaysActivities() {
		// first the first day with activities (Tuesday: one, a single card)
		assertEquals(ActivityCardOnlyOneAdapter.class, dayActivities().getClass());
		// Thursday: two
		((ViewGroup) row(feed, 3).findViewById(R.id.lyWeek)).getChildAt(3).performClick();
		Wait.settle();
		// The adapter class shows the layout chosen for the day: a one-card adapter for one
		// activity, a two-card adapter for two, and OutSeaCalendarAdapter as a list for three.
		assertEquals(ActivityCardTwoAdapter.class, dayActivities().getClass());
		// next week's Wednesday: three, a list
		row(feed, 3).findViewById(R.id.tvNext).performClick();
		Wait.settle();
		((ViewGroup) row(feed, 3).findViewById(R.id.lyWeek)).getChildAt(2).performClick();
		Wait.settle();
		assertEquals(3, dayActivities().getItemCount());
		assertEquals(OutSeaCalendarAdapter.class, dayActivities().getClass());
	}

	/**
	 * Reads the inner list of the calendar row at feed position 3 afresh on each call, because a
	 * day tap can swap the adapter.
	 */
	private RecyclerView.Adapter<?> dayActivities() {
		return ((RecyclerView) row(feed, 3).findViewById(R.id.recyclerView)).getAdapter();
	}

	@Test
	public void aTappedItemOpensItsLinkThroughTheDispatcher() {
		// No settle is needed here: the click's start is already recorded when it returns.
		row(feed, 1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArouterFilterActivity.class.getName(), intent.getComponent().getClassName());
		// The expected link is built from the dramerex.server system property plus the article
		// path.
		assertEquals(System.getProperty("dramerex.server") + "/h5/article/2001", intent.getStringExtra("linkUrl"));
	}

	@Test
	public void theCarouselTurnsAgainWhenThePageComesBack() {
		RecyclerView carousel = fragment.getRootView().findViewById(R.id.recy_carousel);
		ViewGroup dots = fragment.getRootView().findViewById(R.id.ly_dot);
		Wait.until(() -> dots.getChildCount() == 2);
		// The activity goes through a full stop and restart, as when the user leaves and returns,
		// and the carousel must turn again afterwards.
		controller.pause().stop().restart().resume();
		// Eleven seconds of main-looper time are run off; by then the carousel must have moved
		// from card 0 to card 1.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		Wait.settle();
		assertEquals(1, ((LinearLayoutManager) carousel.getLayoutManager()).findFirstVisibleItemPosition());
	}

	@Test
	public void aClosedActivityCardStaysClosedAfterARefresh() {
		// lyActivity is the header block that holds the key-activity carousel; its close button is
		// on the first card.
		View block = fragment.getRootView().findViewById(R.id.lyActivity);
		RecyclerView carousel = fragment.getRootView().findViewById(R.id.recy_carousel);
		Wait.until(() -> carousel.getAdapter().getItemCount() == 2 && block.getVisibility() == View.VISIBLE);
		row(carousel, 0).findViewById(R.id.imgClose).performClick();
		Wait.settle();
		assertEquals(View.GONE, block.getVisibility());

		SwipeToLoadLayout swipe = fragment.getRootView().findViewById(R.id.swipeLayout);
		swipe.setRefreshing(true);
		Wait.until(() -> !swipe.isRefreshing());
		Wait.settle();
		// After the refresh reloads the header, the closed state still hides the block.
		assertEquals(View.GONE, block.getVisibility());
	}

	/** tells the list's scroll listeners that scrolling stopped (where the fragment checks for the bottom) */
	@SuppressWarnings("unchecked")
	private static void scrollStopped(RecyclerView list) throws Exception {
		// mScrollListeners is RecyclerView's private list of listeners added through
		// addOnScrollListener; it is reached by reflection to fire them directly.
		Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
		field.setAccessible(true);
		for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) field.get(list)) {
			listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
		}
	}
}
