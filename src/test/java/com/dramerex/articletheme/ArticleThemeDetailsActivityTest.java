/*
 * Drives the article theme page against the stub server, choosing the theme by the themeId extra.
 * Theme 1 has eight tabs, related themes and ads; theme 3 has no tabs; theme 4 is used for
 * subscribing; theme 2 is used for the push banner; 404 is unknown. The open helper builds the
 * page and waits until getThemeResponse is non-null, so later lookups see the loaded theme. Tests
 * that need a signed-in user write a token first, and logout runs after each test. Some tests
 * subscribe through AdRequestManager before opening, so the server already holds that subscription
 * when the page loads.
 */
package com.dramerex.articletheme;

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

import com.dramerex.articletheme.controller.activity.ArticleThemeDetailsActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.request.AdRequestManager;
import com.dramerex.lib_coremodel.share.ShareDialog;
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

/** The article theme page: the theme, its tabs and their items, related themes, subscribing. */
@RunWith(RobolectricTestRunner.class)
public class ArticleThemeDetailsActivityTest {

	@BeforeClass
	public static void server() {
		// Started once for the class, before any page asks for its theme.
		StubServer.start();
	}

	@After
	public void signOut() {
		AppPreferenceManager.getInstance().logout();
	}

	private static ArticleThemeDetailsActivity open(int themeId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleThemeDetailsActivity.class).putExtra("themeId", themeId);
		ArticleThemeDetailsActivity activity = Robolectric.buildActivity(ArticleThemeDetailsActivity.class, intent).setup().get();
		// Waits for the theme response rather than for a view, so callers can read the header
		// texts right away.
		Wait.until(() -> activity.getThemeResponse() != null);
		return activity;
	}

	private static String text(ArticleThemeDetailsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheThemeItsTabsAndTheirItems() {
		ArticleThemeDetailsActivity activity = open(1);
		assertEquals("亚马逊选品", text(activity, R.id.tv_theme_title));
		// The number and its suffix form one string; the subscribe test reads the number back by
		// stripping "人订阅".
		assertEquals("1280人订阅", text(activity, R.id.tv_theme_no));
		assertEquals("+订阅", text(activity, R.id.tv_subscribe));
		// the handpick tab first, then the tab types the page knows (VIDEO is left out)
		assertEquals(View.VISIBLE, activity.findViewById(R.id.parenttablayout).getVisibility());
		SlidingTabLayout tabs = activity.findViewById(R.id.tablayout);
		ViewPager pager = activity.findViewById(R.id.viewpager);
		// Eight titles: the handpick tab plus seven tab types. The pager's page count must equal
		// this length, so the list changes whenever the page gains or drops a tab type.
		String[] titles = {"精选", "文章", "综合", "活动", "直播", "资料", "目录", "帮助"};
		assertEquals(titles.length, pager.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
		// the handpicked items, then the article tab's
		Wait.until(() -> Views.withText(pager, "直播：爆款拆解") != null);
		// Selecting page 1 shows the article tab, whose item is then searched for within the
		// pager.
		pager.setCurrentItem(1);
		Wait.until(() -> Views.withText(pager, "从差评里找选品方向") != null);
		// the related themes and the theme's ads
		Wait.until(() -> activity.findViewById(R.id.rl_look).getVisibility() == View.VISIBLE);
		// Three related themes when the user follows none; the related-themes test expects one
		// fewer.
		assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyrecome)).getAdapter().getItemCount());
		Wait.until(() -> activity.findViewById(R.id.ly_ad).getVisibility() == View.VISIBLE);
		assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerviewmenu)).getAdapter().getItemCount());
		// The share icon opens a ShareDialog at once, so the latest dialog is checked without
		// waiting.
		activity.findViewById(R.id.sm_iv_product_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** a theme the server does not know takes the loading cover away with the server's message */
	@Test
	public void anUnknownThemeLeavesThePageUsable() {
		// Opened without the helper, because this page is judged by its loading cover going away
		// and not by a loaded theme.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleThemeDetailsActivity.class).putExtra("themeId", 404);
		ArticleThemeDetailsActivity activity = Robolectric.buildActivity(ArticleThemeDetailsActivity.class, intent).setup().get();
		// isShown turns false once the cover or any of its parents is hidden.
		Wait.until(() -> !activity.findViewById(R.id.base_loading_progress).isShown());
		assertEquals("主题不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aThemeWithoutTabsShowsTheEmptyState() {
		ArticleThemeDetailsActivity activity = open(3);
		// With no tabs, the empty view shows and the tab bar's parent is gone.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_empty).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.parenttablayout).getVisibility());
	}

	@Test
	public void subscribingChangesTheButtonAndTheCountAndUnsubscribingTurnsThemBack() {
		// Signs in with a token of its own before the page loads.
		AppPreferenceManager.getInstance().putString(AppPreferenceManager.KEY_TOKEN, "article-theme-subscribe-test");
		ArticleThemeDetailsActivity activity = open(4);
		// Waits for the count text to arrive, because the number is parsed from it.
		Wait.until(() -> text(activity, R.id.tv_theme_no).endsWith("人订阅"));
		assertEquals("+订阅", text(activity, R.id.tv_subscribe));
		// The count is parsed instead of fixed. For example, "0人订阅" gives before = 0, and the page
		// must then show "1人订阅".
		int before = Integer.parseInt(text(activity, R.id.tv_theme_no).replace("人订阅", ""));

		activity.findViewById(R.id.tv_subscribe).performClick();
		Wait.until(() -> "已订阅".equals(text(activity, R.id.tv_subscribe)));
		Wait.until(() -> ((before + 1) + "人订阅").equals(text(activity, R.id.tv_theme_no)));
		assertEquals(true, activity.getThemeResponse().isSubscribe());

		// A second tap while subscribed brings up a confirmation; the latest dialog is that
		// confirmation, and its "确定" button is pressed.
		activity.findViewById(R.id.tv_subscribe).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		Views.withText(confirm.getWindow().getDecorView(), "确定").performClick();
		Wait.until(() -> "+订阅".equals(text(activity, R.id.tv_subscribe)));
		// The count drops back to the parsed value, e.g. from 1 to 0.
		assertEquals(before + "人订阅", text(activity, R.id.tv_theme_no));
		// the server holds it too: the page opened again reads the theme unsubscribed
		ArticleThemeDetailsActivity again = open(4);
		Wait.until(() -> text(again, R.id.tv_theme_no).endsWith("人订阅"));
		assertEquals("+订阅", text(again, R.id.tv_subscribe));
	}

	@Test
	public void theRelatedThemesLeaveOutTheOnesTheUserFollows() {
		String token = "article-theme-related-test";
		AppPreferenceManager.getInstance().putString(AppPreferenceManager.KEY_TOKEN, token);
		// A one-element array lets the anonymous callback set a flag that the lambda then reads.
		boolean[] done = {false};
		// Subscribes theme "2" for the signed-in user and waits for the callback, so the server
		// holds the subscription before theme 1 is opened.
		AdRequestManager.getInstance().subscribe("2", "theme", null, new HttpCallBack<String>() {
			@Override
			public void onResponse(String id, int i) {
				done[0] = true;
			}
		});
		Wait.until(() -> done[0]);
		ArticleThemeDetailsActivity activity = open(1);
		Wait.until(() -> activity.findViewById(R.id.rl_look).getVisibility() == View.VISIBLE);
		RecyclerView related = activity.findViewById(R.id.recyrecome);
		// One fewer than the three shown when nothing is followed, since theme 2 is followed.
		assertEquals(2, related.getAdapter().getItemCount());
	}

	@Test
	public void aFollowedColumnWithItsPushesOffShowsThePushBannerUntilClosed() {
		AppPreferenceManager prefs = AppPreferenceManager.getInstance();
		prefs.putString(AppPreferenceManager.KEY_TOKEN, "article-theme-push-test");
		// Stores push messages as off; with the theme followed below, the banner is expected to
		// show.
		prefs.putBoolean("OpenPushMessage", false);
		boolean[] done = {false};
		AdRequestManager.getInstance().subscribe("2", "theme", null, new HttpCallBack<String>() {
			@Override
			public void onResponse(String id, int i) {
				done[0] = true;
			}
		});
		Wait.until(() -> done[0]);
		// Theme 2 is the one just followed.
		ArticleThemeDetailsActivity activity = open(2);
		Wait.until(() -> activity.findViewById(R.id.rlPushBg).getVisibility() == View.VISIBLE);
		// Closing hides the banner at once, with no wait.
		activity.findViewById(R.id.img_delete).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.rlPushBg).getVisibility());
		// closed: not shown again for a week
		ArticleThemeDetailsActivity again = open(2);
		// Waits for the subscribed label, which shows the theme has loaded, before checking that
		// the banner stays hidden.
		Wait.until(() -> "已订阅".equals(text(again, R.id.tv_subscribe)));
		assertEquals(View.GONE, again.findViewById(R.id.rlPushBg).getVisibility());
	}

	@Test
	public void signedOutSubscribeGoesToLogin() {
		// No token is written in this test, so the tap is expected to go to login.
		ArticleThemeDetailsActivity activity = open(4);
		activity.findViewById(R.id.tv_subscribe).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals("com.dramerex.account.controller.LoginActivity", next.getComponent().getClassName());
		// The label is unchanged, so no subscription was made.
		assertEquals("+订阅", text(activity, R.id.tv_subscribe));
	}
}
