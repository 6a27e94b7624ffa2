/*
 * Robolectric tests that host the home fragment alone in a bare activity, with a token written to
 * preferences before the fragment is created. The stub server supplies the nav tabs and each tab's
 * data. The tests select tabs and check the pages the pager adapter builds, the column and ranking
 * tabs, the hot-word flipper, the camera prompt behind the scan icon, and the subscriptions tip
 * driven by RxBus events. Routes to pages the app lacks are detected through the ARouter log lines
 * that ShadowLog captures. settleNetwork waits until the OkHttp dispatcher is empty and the main
 * looper is idle.
 */
package com.dramerex.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dramerex.article.request.ArticleApi;
import com.dramerex.course.controller.fragment.CourseFragment;
import com.dramerex.data.articletheme.response.RecomeThemeResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.data.request.UploadUserStatusRequest;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.events.SubscribeScrollListener;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;
import com.dramerex.lib_coremodel.request.AdRequestManager;
import com.dramerex.lib_coremodel.request.UserActionRequest;
import com.dramerex.lib_coremodel.tracking.WxMiniProgram;
import com.dramerex.live.controller.fragment.LiveFragment;
import com.dramerex.main.controller.ArouterFilterActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.lib_coremodel.dialog.SettingsGuideDialog;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;

/** The home tab hosted alone: the server's nav tabs and their pages, the rotating hot words, the scan entry, the subscriptions tip. */
@RunWith(RobolectricTestRunner.class)
public class MainIndexFragmentTest {

	@Before
	public void setUp() {
		// the app's start sets up the WeChat handle the web tabs ask for
		WxMiniProgram.initApi(RuntimeEnvironment.getApplication());
	}

	@BeforeClass
	public static void server() {
		// Started once for the class, before any fragment sends a request.
		StubServer.start();
		// the search and scan pages are not in the app: their routes are reported lost in ARouter's log
		ARouter.openLog();
	}

	private MainIndexFragment host(String token) {
		// commit() writes synchronously, so the fragment created next reads this token.
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", token).commit();
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MainIndexFragment fragment = new MainIndexFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	private static boolean routeAsked(String path) {
		// Looks for the path in every captured log message; openLog makes ARouter log routes it
		// cannot find, which is how routeAsked sees a request for a missing page.
		return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(path));
	}

	/** every request the app started has been answered and its answer handled */
	private static void settleNetwork() {
		// The dispatcher of the shared client the app's requests go through.
		Dispatcher d = HttpRequestHelper.getClient().dispatcher();
		// All three conditions are checked in the same poll, so a finished call whose answer is
		// still queued on the main thread does not yet count as settled.
		Wait.until(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** what the recommend list tells the home tab when it scrolls away from its top */
	private static void scrolled() {
		// Posts the event directly, in place of a real scroll of the recommend list, then runs
		// whatever the event posts on the main thread.
		RxBus.getInstance().post(new SubscribeScrollListener.SubscribeScrollEvent(1));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachNavTabOpensItsPage() {
		MainIndexFragment fragment = host("");
		ViewPager pager = fragment.getView().findViewById(R.id.viewpager);
		TabLayout tabs = fragment.getView().findViewById(R.id.tablayout_index);
		// 14 navs from the server; the one of an unknown type ("qa") gets no tab
		Wait.until(() -> pager.getAdapter() != null && tabs.getTabCount() == 13);
		// The expected page class of each tab in tab order; the last three navs all open web
		// pages.
		List<Class<?>> pages = Arrays.asList(RecommendFragment.class, MessageIndexFragment.class, VideoListFragment.class,
				SubjectListFragment.class, CalendarTabFragment.class, LiveFragment.class, CourseFragment.class,
				ThemeColumnFragment.class, RankingFragment.class, SubscribeThemeFragment.class, NavWebFragment.class,
				NavWebFragment.class, NavWebFragment.class);
		assertEquals(0, pager.getCurrentItem());
		FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
		for (int i = 0; i < pages.size(); i++) {
			// Selecting the tab the way a user does; the idle lets the pager switch and create the
			// page.
			tabs.getTabAt(i).select();
			shadowOf(Looper.getMainLooper()).idle();
			Fragment page = adapter.getItem(i);
			assertEquals("tab " + i, i, pager.getCurrentItem());
			// The page must be of the expected class, marked visible to the user and have a view.
			assertTrue("tab " + i + " shows " + page, pages.get(i).isInstance(page) && page.getUserVisibleHint() && page.getView() != null);
		}
		// the live tab's page lists the server's sessions for that nav
		tabs.getTabAt(5).select();
		RecyclerView live = adapter.getItem(5).getView().findViewById(R.id.rvNavItems);
		// Both counts are awaited, so the rows are bound and laid out before the first row's title
		// is read.
		Wait.until(() -> live.getAdapter().getItemCount() == 2 && live.getChildCount() == 2);
		assertEquals("亚马逊广告直播答疑", ((TextView) live.getChildAt(0).findViewById(R.id.tvNavItemTitle)).getText().toString());
	}

	/** the page of nav tab i, selected as a user does */
	private Fragment tab(int i) {
		MainIndexFragment fragment = host("");
		TabLayout tabs = fragment.getView().findViewById(R.id.tablayout_index);
		// The wait for 13 tabs ensures that the index passed in refers to the tab bar the server's
		// navs produce.
		Wait.until(() -> tabs.getTabCount() == 13);
		tabs.getTabAt(i).select();
		shadowOf(Looper.getMainLooper()).idle();
		return ((FragmentPagerAdapter) ((ViewPager) fragment.getView().findViewById(R.id.viewpager)).getAdapter()).getItem(i);
	}

	/** the row at a position of a list, scrolled into view */
	private static View row(RecyclerView list, int position) {
		// Scroll and idle first, because findViewHolderForAdapterPosition returns null for a row
		// that is not laid out.
		list.scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** the link the dispatcher was started with */
	private static String openedLink(Fragment page) {
		// getNextStartedActivity consumes the intent, so each call of openedLink checks the next
		// activity started.
		Intent intent = shadowOf(page.requireActivity()).getNextStartedActivity();
		// Links are not opened directly: they are handed to ArouterFilterActivity in the linkUrl
		// extra.
		assertEquals(ArouterFilterActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("linkUrl");
	}

	@Test
	public void theColumnTabShowsTheServersColumnMenuAndATapOpensAColumn() {
		// Tab 7 is the column tab.
		Fragment page = tab(7);
		RecyclerView menu = page.getView().findViewById(R.id.rvNavItems);
		Wait.until(() -> menu.getAdapter() != null && menu.getChildCount() == 2);
		assertNotNull(Views.withText(menu, "出海观察"));
		assertNotNull(Views.withText(menu, "卖家访谈"));
		// The second row's tap must open column 702.
		row(menu, 1).performClick();
		assertEquals(StubServer.start() + "/h5/column/702", openedLink(page));
	}

	@Test
	public void theHotListTabRanksTheServersActivitiesAndSaysSoWhenThereAreNone() {
		// Tab 8 is the ranking tab, which opens on another list, so the activity list is chosen
		// first.
		Fragment page = tab(8);
		Views.withText(page.getView(), "活动榜").performClick();
		RecyclerView list = page.getView().findViewById(R.id.rvRankingActivity);
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
		// hottest first: a medal for each of the first three, the rank from the fourth on
		assertEquals("活动 2 · 独立站增长沙龙", ((TextView) row(list, 0).findViewById(R.id.hottitleview)).getText().toString());
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_band).getVisibility());
		assertEquals("活动 4 · 海外仓开放日", ((TextView) row(list, 3).findViewById(R.id.hottitleview)).getText().toString());
		// From the fourth row on, tv_band shows the rank number itself.
		assertEquals("4", ((TextView) row(list, 3).findViewById(R.id.tv_band)).getText().toString());
		row(list, 0).performClick();
		assertEquals(StubServer.start() + "/h5/article/7002", openedLink(page));

		// the server has none: shown again, the list says so
		JSONObject ranking = StubServer.object("hometabs").getJSONObject("ranking");
		JSONArray activities = ranking.getJSONArray("activity");
		ranking.put("activity", new JSONArray());
		try {
			// Switching to another list and back makes the tab show the activity list again with
			// the emptied data.
			Views.withText(page.getView(), "资讯榜").performClick();
			Views.withText(page.getView(), "活动榜").performClick();
			Wait.until(() -> Views.withText(list, "暂无活动~") != null);
		} finally {
			ranking.put("activity", activities);
		}
	}

	@Test
	public void hotWordsRotateAndATappedWordOpensSearch() {
		MainIndexFragment fragment = host("");
		ViewFlipper flipper = fragment.getView().findViewById(R.id.flipper);
		// Four hot words come from the server.
		Wait.until(() -> flipper.getChildCount() == 4);
		// Robolectric leaves the window marked invisible; a device shows it, and the flipper only turns while it is shown
		flipper.getRootView().dispatchWindowVisibilityChanged(View.VISIBLE);
		assertEquals("亚马逊旺季备货", ((TextView) flipper.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
		int shown = flipper.getDisplayedChild();
		// 3.1 seconds of looper time must move the flipper to another child.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertNotEquals(shown, flipper.getDisplayedChild());

		flipper.getCurrentView().findViewById(R.id.tv_content).performClick();
		// The search page is not in the app, so the tap is seen as its route in ARouter's log.
		assertTrue(routeAsked("/app/hotsearch"));
	}

	@Test
	public void scanAsksForTheCameraWithAnExplanationFirst() {
		MainIndexFragment fragment = host("");
		fragment.getView().findViewById(R.id.img_scan).performClick();
		Dialog guide = ShadowDialog.getLatestDialog();
		// The first tap only shows the explanation dialog; no scan route is requested yet.
		assertTrue(guide instanceof SettingsGuideDialog && guide.isShowing());
		assertFalse(routeAsked("/app/scancode"));

		// the user allows the camera in the system's request
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// The permission was granted before this tap, so the request that follows finds the camera
		// allowed and the scan route is asked.
		Views.withText(guide.getWindow().getDecorView(), "去设置").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(routeAsked("/app/scancode"));
	}

	@Test
	public void theSubscriptionsTipShowsOnScrollUntilTheNewestFollowedItemIsSeen() {
		String token = "homehost-subscriber";
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", token).commit();
		// Slot 0 holds the follow answer and slot 1 the seen-upload answer; an array is used
		// because the callbacks can only write to a captured final variable through its contents.
		String[] answers = new String[2];
		// Theme 201 is followed through the app's own request, before the fragment is hosted, so
		// the stub server holds a follow for this token.
		AdRequestManager.getInstance().subscribe("201", "theme", null, new HttpCallBack<String>() {
			@Override
			public void onResponse(String followId, int id) {
				answers[0] = followId;
			}
		});
		Wait.until(() -> answers[0] != null);

		MainIndexFragment fragment = host(token);
		TextView tip = fragment.getView().findViewById(R.id.viewMineSubscribe);
		// The fragment's start-up answers must be handled before the scroll event; otherwise the
		// tip's state would not yet be known.
		settleNetwork();
		scrolled();
		assertEquals(View.VISIBLE, tip.getVisibility());
		// a tap hides it and opens my subscriptions
		tip.performClick();
		assertEquals(View.GONE, tip.getVisibility());
		Intent page = shadowOf(fragment.requireActivity()).getNextStartedActivity();
		assertEquals(MineSubscribeActivity.class.getName(), page.getComponent().getClassName());

		// once the newest item of the followed columns has been seen, the tip stays away
		ArticleApi.getInstance().requestRecommendThemes("201", 1, new HttpCallBack<RecomeThemeResponse>() {
			@Override
			public void onResponse(RecomeThemeResponse feed, int id) {
				UploadUserStatusRequest seen = new UploadUserStatusRequest();
				seen.setScene("own_subscribe");
				seen.setResourceId(String.valueOf(feed.getList().get(0).getId()));
				UserActionRequest.getInstance().uploadUserStatus(seen, new HttpCallBack<String>() {
					@Override
					public void onResponse(String ok, int id) {
						answers[1] = ok;
					}
				});
			}
		});
		Wait.until(() -> answers[1] != null);
		// LOGINED makes the fragment request again; settleNetwork then waits for those answers
		// before the scroll event is posted.
		RxBus.getInstance().post(LoginStateChangeListener.LoginState.LOGINED);
		shadowOf(Looper.getMainLooper()).idle();
		settleNetwork();
		scrolled();
		assertEquals(View.GONE, tip.getVisibility());
	}
}
