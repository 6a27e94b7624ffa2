/*
 * Drives the app from SplashActivity into Main2Activity and through its five tabs against
 * StubServer data. until advances the main looper's clock in 100 ms steps with short real sleeps,
 * since the screens post delayed work and network answers arrive from other threads. start builds
 * the activity and waits until the server's tab titles have replaced the built-in ones; tap
 * selects a tab and waits for its fragment to show a given piece of server text. Further tests
 * cover a single-card activity carousel, the community tab's cover banner, double back to exit and
 * a red-packet popup shown once per user.
 */
package com.dramerex.main.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dramerex.account.controller.SplashActivity;
import com.dramerex.activity.index.ActivityIndexFragment;
import com.dramerex.calendar.ui.MainIndexFragment;
import com.dramerex.circle.controller.fragment.CircleListFragment;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_common.widgets.TabFragmentHost;
import com.dramerex.mine.fragment.MineFragment;
import com.dramerex.stubserver.StubServer;
import com.dramerex.tab.MainTab;
import com.dramerex.tab.ServiceTabFragment;
import com.dramerex.testutil.Views;
import com.example.cifnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import dialog.HongbaoDialog;

/** The main screen: from the start, its five tabs with the server's data, back to exit, the home popup chain. */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

	static {
		StubServer.start();
	}

	/**
	 * Set by start and read by tabs, current and tap, so start must run first in each test.
	 */
	private Main2Activity main;

	/** runs the main looper, its clock moving too (the screens post delayed work), until the condition holds */
	private static void until(BooleanSupplier condition) {
		// The 15 s limit is wall-clock time; the looper clock moves much further, 100 ms each
		// round against a 20 ms real sleep.
		long end = System.currentTimeMillis() + 15_000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 15 s");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				// The real sleep gives background threads time to deliver answers between looper
				// rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private Main2Activity start(Intent intent) {
		main = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
		// the server's tab titles replace the built-in ones
		until(() -> Views.withText(tabs(), "出海圈") != null);
		return main;
	}

	private TabWidget tabs() {
		return main.findViewById(android.R.id.tabs);
	}

	private Fragment current() {
		TabFragmentHost host = main.findViewById(android.R.id.tabhost);
		// The fragment of the selected tab, from the host's tab list indexed by the current tab.
		return host.getTabs().get(host.getCurrentTab()).fragment;
	}

	private View tap(int tab, Class<?> fragmentClass, String serverText) {
		tabs().getChildTabViewAt(tab).performClick();
		// Waits until the fragment is of the expected class, has a view and that view holds the
		// given server text.
		until(() -> fragmentClass.isInstance(current()) && current().getView() != null
				&& Views.withText(current().requireView(), serverText) != null);
		return current().requireView();
	}

	@Test
	public void theStartGoesToTheMainScreenWithTheServersTabsAndCoverBanner() {
		AppPreferenceManager prefs = AppPreferenceManager.getInstance();
		// These three preferences let the splash go straight to Main2Activity, as the assertion
		// below requires.
		prefs.putBoolean("importantagreed", true);
		prefs.setGuideCompleted(true);
		prefs.putBoolean("customize", true);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		until(splash::isFinishing);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());

		start(next);
		assertTrue(current() instanceof MainIndexFragment);
		assertNotNull(Views.withText(tabs(), "服务"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.cd_cover).getVisibility());
		// StubServer.start() is called again here for the server's base address, so the banner
		// must link to its /h5/community/cover page.
		assertEquals(main.getBanner().getLinkUrl(), StubServer.start() + "/h5/community/cover");
	}

	@Test
	public void eachTabShowsItsFragmentWithTheServersData() {
		start(null);
		tap(1, ActivityIndexFragment.class, "独立站品牌出海峰会");
		// a selected tab shows the server's selected title
		assertNotNull(Views.withText(tabs(), "找活动"));
		tap(2, CircleListFragment.class, "旺季备货大家都备了多少？");
		tap(3, ServiceTabFragment.class, "品牌出海咨询");
		tap(4, MineFragment.class, "立即登录");
		tap(0, MainIndexFragment.class, "推荐");
	}

	@Test
	public void aSingleImportantActivityCardOpensItsActivity() {
		// the server has one important activity: its series is left out for this test
		JSONArray cards = StubServer.object("activity").getJSONObject("ads").getJSONArray("activity_index").getJSONObject(1).getJSONArray("contents");
		Object series = cards.remove(2);
		try {
			start(null);
			RecyclerView carousel = tap(1, ActivityIndexFragment.class, "独立站品牌出海峰会").findViewById(R.id.recyViewActivity);
			// Waits for both the adapter and the laid-out children to count exactly one.
			until(() -> carousel.getAdapter().getItemCount() == 1 && carousel.getChildCount() == 1);
			carousel.getChildAt(0).performClick();
			Intent link = shadowOf(main).getNextStartedActivity();
			assertEquals(ArouterFilterActivity.class.getName(), link.getComponent().getClassName());
			// itemId=101 appears URL-encoded inside linkUrl, the = written as %3D.
			assertTrue(link.getStringExtra("linkUrl").contains("itemId%3D101"));
		} finally {
			// Put back in finally because StubServer's data is shared with every later test.
			cards.add(2, series);
		}
	}

	@Test
	public void theCommunityTabWithACoverBannerOpensTheBannersLinkEachTap() {
		start(null);
		// Two taps, so the banner link must open on each tap and not only the first.
		for (int i = 0; i < 2; i++) {
			// The community tab's position is taken from MainTab rather than written as a number.
			tabs().getChildTabViewAt(MainTab.TAB_COMMUNITY.getIndex()).performClick();
			Intent link = shadowOf(main).getNextStartedActivity();
			assertEquals(ArouterFilterActivity.class.getName(), link.getComponent().getClassName());
			assertEquals(main.getBanner().getLinkUrl(), link.getStringExtra("linkUrl"));
		}
	}

	@Test
	public void oneBackShowsTheToastAndASecondWithinTwoSecondsExits() {
		start(null);
		// The first back only warns; the second, sent right away and so well within two seconds,
		// finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出示例应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	private static long redPackets() {
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HongbaoDialog).count();
	}

	@Test
	public void theRedPacketTheServerHasForASignedInUserShowsOnce() {
		// Signs in as a user for whom the server has a red packet.
		AppPreferenceManager.getInstance().putString(AppPreferenceManager.KEY_TOKEN, "main-popup-user");
		start(null);
		// Waits for exactly one HongbaoDialog among all dialogs shown so far.
		until(() -> redPackets() == 1);
		Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HongbaoDialog).findFirst().get();
		dialog.findViewById(R.id.img_popup_close).performClick();
		assertFalse(dialog.isShowing());

		// the next start runs the chain again: the red packet's popup id was seen
		start(null);
		// Waits three seconds of wall time while the looper runs; ShadowDialog's shown list spans
		// both starts, so a second red packet would make the count two.
		long end = System.currentTimeMillis() + 3000;
		until(() -> System.currentTimeMillis() > end);
		assertEquals(1, redPackets());
	}
}
