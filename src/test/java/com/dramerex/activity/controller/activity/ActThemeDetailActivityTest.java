/*
 * Opens the activity theme page under Robolectric with a theme id and checks it against a stub
 * server. It covers the theme's text, tabs and list, and a theme the server does not know. It also
 * covers subscribing and unsubscribing, subscribing from a recommended theme's row, and the
 * signed-out and WeCom paths. open waits until getTheme returns non-null before handing the
 * activity back. Tests that subscribe first store their own token string under KEY_TOKEN, and
 * signOut clears it after every test.
 */
package com.dramerex.activity.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The activity theme page: the theme, its tabs and lists, and subscribing to it. */
@RunWith(RobolectricTestRunner.class)
public class ActThemeDetailActivityTest {

	@BeforeClass
	public static void server() {
		// Started once for the class, before any activity is built.
		StubServer.start();
	}

	@After
	public void signOut() {
		// Clears the token the subscribing tests stored, so the next test starts signed out.
		AppPreferenceManager.getInstance().logout();
	}

	private static ActThemeDetailActivity open(int themeId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActThemeDetailActivity.class).putExtra("themeId", themeId);
		ActThemeDetailActivity activity = Robolectric.buildActivity(ActThemeDetailActivity.class, intent).setup().get();
		Wait.until(() -> activity.getTheme() != null);
		return activity;
	}

	private static String text(ActThemeDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void tabsShown(ActThemeDetailActivity activity, String... titles) {
		ViewPager pager = activity.findViewById(R.id.viewpager);
		// The pager's adapter is not set right after setup, so the wait comes before any title is
		// read.
		Wait.until(() -> pager.getAdapter() != null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.parenttablayout).getVisibility());
		SlidingTabLayout tabs = activity.findViewById(R.id.tablayout);
		// Each title must match in order, and the pager must have exactly as many pages as there
		// are titles.
		for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
		assertEquals(titles.length, pager.getAdapter().getCount());
	}

	@Test
	public void showsTheThemeItsTabsAndItsActivities() {
		ActThemeDetailActivity activity = open(1);
		assertEquals("亚马逊运营", text(activity, R.id.tv_theme_title));
		assertEquals("亚马逊卖家的大会、课程与沙龙，一站看全。", text(activity, R.id.tv_theme_des));
		tabsShown(activity, "全部活动", "线下活动", "线上活动");
		// Looks the list up inside the pager, so it finds the recycler view of a page the pager
		// holds.
		RecyclerView list = activity.findViewById(R.id.viewpager).findViewById(R.id.recyclerview);
		// Theme 1's list from the server holds four activities.
		Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
		// the WeCom card is for themes with a WeCom account only
		assertEquals(View.GONE, activity.findViewById(R.id.rl_qiwei).getVisibility());
	}

	@Test
	public void anotherThemeShowsItsOwnData() {
		ActThemeDetailActivity activity = open(2);
		assertEquals("TikTok 电商", text(activity, R.id.tv_theme_title));
		tabsShown(activity, "全部活动", "入驻", "短视频", "直播");
		// The WeCom card only shows once the theme's account has arrived.
		Wait.until(() -> activity.findViewById(R.id.rl_qiwei).getVisibility() == View.VISIBLE);
		assertEquals("TikTok 活动顾问", text(activity, R.id.tvQiweiName));
	}

	/** a theme the server does not know takes the loading cover away with the server's message */
	@Test
	public void anUnknownThemeLeavesThePageUsable() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActThemeDetailActivity.class).putExtra("themeId", 404);
		ActThemeDetailActivity activity = Robolectric.buildActivity(ActThemeDetailActivity.class, intent).setup().get();
		// This theme never loads, so the test waits for the loading progress to stop showing
		// rather than for a theme.
		Wait.until(() -> !activity.findViewById(R.id.base_loading_progress).isShown());
		assertEquals("主题不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void subscribingChangesTheButtonAndTheCountAndUnsubscribingTurnsThemBack() {
		AppPreferenceManager.getInstance().putString(AppPreferenceManager.KEY_TOKEN, "activity-theme-test");
		ActThemeDetailActivity activity = open(3);
		// The subscribe state arrives after the theme, so the test waits for the button text
		// before reading the count.
		Wait.until(() -> "+ 订阅".equals(text(activity, R.id.tv_subscribe)));
		assertEquals("9人订阅", text(activity, R.id.tv_theme_no));

		activity.findViewById(R.id.tv_subscribe).performClick();
		Wait.until(() -> "已订阅".equals(text(activity, R.id.tv_subscribe)));
		// Subscribing raises the count by one, from 9 to 10.
		assertEquals("10人订阅", text(activity, R.id.tv_theme_no));

		activity.findViewById(R.id.tv_subscribe).performClick();
		// Unsubscribing asks for confirmation first; only the 确定 button sends it and brings the
		// count back to 9.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		Views.withText(confirm.getWindow().getDecorView(), "确定").performClick();
		Wait.until(() -> "+ 订阅".equals(text(activity, R.id.tv_subscribe)));
		assertEquals("9人订阅", text(activity, R.id.tv_theme_no));
	}

	@Test
	public void aRecommendedThemeIsSubscribedFromItsRow() {
		AppPreferenceManager.getInstance().putString(AppPreferenceManager.KEY_TOKEN, "activity-recommend-test");
		ActThemeDetailActivity activity = open(2);
		RecyclerView recommends = activity.findViewById(R.id.recyrecome);
		Wait.until(() -> recommends.getAdapter() != null);
		// Tapping rl_look shows the recommendations block that holds the list.
		activity.findViewById(R.id.rl_look).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_recome).getVisibility());
		// Waits for the first row to be bound so its views can be read.
		Wait.until(() -> recommends.findViewHolderForAdapterPosition(0) != null);
		View row = recommends.findViewHolderForAdapterPosition(0).itemView;
		TextView button = row.findViewById(R.id.tv_subscribe_btn);
		TextView count = row.findViewById(R.id.tv_subscribe_num);
		assertEquals("订阅", button.getText().toString());
		// Reads the number from the count label; 12人已订阅 gives 12, which is compared after the
		// click.
		int before = Integer.parseInt(count.getText().toString().replace("人已订阅", ""));
		button.performClick();
		Wait.until(() -> "已订阅".equals(button.getText().toString()));
		// Looks the row up again after the click, because the list may bind that position to a
		// different view.
		assertEquals((before + 1) + "人已订阅", ((TextView) recommends.findViewHolderForAdapterPosition(0).itemView
				.findViewById(R.id.tv_subscribe_num)).getText().toString());
	}

	@Test
	public void signedOutSubscribeGoesToLogin() {
		ActThemeDetailActivity activity = open(3);
		activity.findViewById(R.id.tv_subscribe).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		// Signed out, the tap opens the login page and leaves the button unsubscribed.
		assertEquals("com.dramerex.account.controller.LoginActivity", next.getComponent().getClassName());
		assertEquals("+ 订阅", text(activity, R.id.tv_subscribe));
	}

	@Test
	public void aThemeWithAWeComAccountWaitsForItAndOpensItsSubscribeLink() {
		AppPreferenceManager.getInstance().putString(AppPreferenceManager.KEY_TOKEN, "activity-wework-test");
		ActThemeDetailActivity activity = open(2);
		activity.findViewById(R.id.tv_subscribe).performClick();
		// For theme 2, which has a WeCom account, the tap opens a new page after a wait, which the
		// test polls for.
		Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The link carries the encoded subscribe path with id 9001, and the button keeps its
		// unsubscribed text.
		assertTrue(next.getStringExtra("linkUrl").contains("pages%2Fqiwei%2Fsubscribe%3Fid%3D9001"));
		assertEquals("+ 订阅", text(activity, R.id.tv_subscribe));
	}
}
