/*
 * Hosts MineFragment in a bare FragmentActivity and checks what the mine tab shows for a
 * signed-out user and for users 10001 and 10002 of the StubServer, along with where its rows
 * navigate. A test signs in through signIn() when it needs a user, then calls host(), which builds
 * a new activity and fragment and stores them in the fields that text(), row() and started() read,
 * so host() has to come before those helpers. The @Before step points ARouter's static context at
 * this test's application, so intents started through ARouter are recorded where started() looks.
 * Some tests first change server state through the app's own request classes, before the fragment
 * loads it.
 */
package com.dramerex.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dramerex.article.request.ArticleApi;
import com.dramerex.data.articletheme.response.RecomeThemeResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.data.request.UploadUserStatusRequest;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.request.AdRequestManager;
import com.dramerex.lib_coremodel.request.UserActionRequest;
import com.dramerex.main.controller.ArouterFilterActivity;
import com.dramerex.main.controller.WebPageActivity;
import com.dramerex.stubserver.AccountRoutes;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The mine tab hosted in a plain activity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

	static {
		// Runs once when the class loads, so the fragment's first requests find the server up.
		StubServer.start();
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private FragmentActivity activity;
	private MineFragment fragment;

	/** ARouter keeps the first test's application; the menus navigate without a context, i.e. from it */
	@Before
	public void routeFromThisApplication() throws Exception {
		// _ARouter.mContext is static, so set() below takes a null receiver; if the library
		// renames the field, getDeclaredField throws NoSuchFieldException and every test fails in
		// setup.
		Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
		context.setAccessible(true);
		context.set(null, app);
	}

	/** signs the user in the way UserInfoUtil stores a login */
	private static void signIn(String token) {
		AppPreferenceManager prefs = AppPreferenceManager.getInstance();
		// The token and the numeric user id are both written, and the id comes from the server's
		// own account record for that token, so the two always agree.
		prefs.putString(AppPreferenceManager.KEY_TOKEN, token);
		prefs.putLong(AppPreferenceManager.KEY_USER_ID, AccountRoutes.userOf(token).getLongValue("userId"));
	}

	private View host() {
		// Each call replaces both fields with a new activity and fragment, so calling host() a
		// second time makes the fragment load everything from the server again.
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		fragment = new MineFragment();
		// commitNow attaches the fragment synchronously, so requireView() below already has a view
		// to return.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		Wait.settle();
		return fragment.requireView();
	}

	private TextView text(int id) {
		return fragment.requireView().findViewById(id);
	}

	/** the menu row whose title is shown */
	private View row(String title) {
		TextView label = Views.withText(fragment.requireView(), title);
		// Using the title as the message names the missing row when a menu entry is absent.
		assertNotNull(title, label);
		// The label's parent counts as the row: it takes the click and holds the row's badge and
		// dot views.
		return (View) label.getParent();
	}

	private Intent started() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// A navigation may start from the application or from the activity, so the application's
		// recorded intent is checked first and the activity's second.
		return intent != null ? intent : shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void newUserSeesNotSignedInAndTheLoginEntry() {
		host();
		// The member-center label is used as the sign that the view has loaded before the
		// signed-out texts are checked.
		Wait.until(() -> "雨课会员中心".contentEquals(text(R.id.tv_yuguo_member_center).getText()));
		assertEquals("立即登录", text(R.id.tv_mine_name).getText().toString());
		assertEquals(View.GONE, text(R.id.mine_tv_detailInfo).getVisibility());
		assertEquals("去开通", text(R.id.tv_vip_btn).getText().toString());
		// With no user signed in, the unread badge on the messages row stays hidden.
		assertEquals(View.GONE, ((View) row("消息").findViewById(R.id.mine_message_count)).getVisibility());

		// Tapping the header while signed out starts the login screen; its class is compared by
		// name as a string.
		fragment.requireView().findViewById(R.id.mine_ly_userifo).performClick();
		Intent login = started();
		assertEquals("com.dramerex.account.controller.LoginActivity", login.getComponent().getClassName());
	}

	@Test
	public void signedInUserSeesNameCardsBossCardAndMenus() {
		signIn("token-10001");
		host();
		Wait.until(() -> "多梦用户5678".contentEquals(text(R.id.tv_mine_name).getText()));
		// both verified roles go before the cards; the last one (observer) is shown
		assertEquals("观察员认证 >", text(R.id.mine_tv_detailInfo).getText().toString());
		// The boss-card expiry is awaited on its own, since it can arrive after the name.
		Wait.until(() -> "2026-12-31 到期".contentEquals(text(R.id.tv_boss_description).getText()));
		assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.rl_vip_btn).getVisibility());
		assertEquals("雨课会员中心", text(R.id.tv_yuguo_member_center).getText().toString());
		// row() asserts that each title exists, so this loop fails on the first of the nine menu
		// entries that is missing.
		for (String title : new String[]{"消息", "订阅", "我的课程", "优惠券", "门票", "给个好评", "分享APP", "投诉反馈", "常见问题"}) {
			row(title);
		}
	}

	@Test
	public void messageCountShowsTheServersNumberAndLogoutClearsIt() {
		signIn("token-10001");
		host();
		TextView count = row("消息").findViewById(R.id.mine_message_count);
		// unread of user 10001 in mine.json: 2 notices, 2 replies, 1 chat
		Wait.until(() -> count.getVisibility() == View.VISIBLE);
		// The badge shows the sum of the three counts: 2 + 2 + 1 = 5.
		assertEquals("5", count.getText().toString());

		// The stored login is cleared first, then the fragment is told about the exit directly;
		// after that the badge must be hidden.
		AppPreferenceManager.getInstance().logout();
		fragment.onLoginStateChange(LoginStateChangeListener.LoginState.LOGINEXIT);
		Wait.settle();
		assertEquals(View.GONE, ((View) row("消息").findViewById(R.id.mine_message_count)).getVisibility());
	}

	@Test
	public void menuRowOpensItsPage() {
		signIn("token-10001");
		host();
		Wait.until(() -> "多梦用户5678".contentEquals(text(R.id.tv_mine_name).getText()));
		row("我的课程").performClick();
		// My courses opens in a web page whose address is the server's course page plus an spm
		// query.
		Intent course = started();
		assertEquals(WebPageActivity.class.getName(), course.getComponent().getClassName());
		String url = course.getStringExtra("activityurl");
		assertTrue(url, url.startsWith(StubServer.start() + "/h5/course/mine?spm="));
		// a second tap opens the same address (the spm is not added again)
		row("我的课程").performClick();
		// started() consumed the first tap's intent, so this call reads the intent from the second
		// tap.
		assertEquals(url, started().getStringExtra("activityurl"));

		row("投诉反馈").performClick();
		Intent feedback = started();
		// The feedback row goes through ArouterFilterActivity with a link ending in /h5/feedback.
		assertEquals(ArouterFilterActivity.class.getName(), feedback.getComponent().getClassName());
		assertTrue(feedback.getStringExtra("linkUrl").endsWith("/h5/feedback"));
	}

	@Test
	public void expiredBossCardUnderReviewAndNoVerifiedRole() {
		signIn("token-10002");
		host();
		// User 10002's card is under review, so the button reads 审核中 rather than 去开通.
		Wait.until(() -> "审核中".contentEquals(text(R.id.tv_vip_btn).getText()));
		assertEquals("已到期", text(R.id.tv_boss_description).getText().toString());
		assertEquals("未认证 >", text(R.id.mine_tv_detailInfo).getText().toString());
	}

	@Test
	public void subscribeRowShowsADotUntilTheNewestItemOfTheFollowedColumnsIsSeen() {
		signIn("token-10002");
		// Array slots let the anonymous callbacks store answers, because inner classes can only
		// capture effectively final locals; slot 0 holds the subscribe reply and slot 1 the
		// status-upload reply.
		Object[] answers = new Object[2];
		// User 10002 follows column 201 before the fragment first loads, so the subscribe row has
		// an unseen newest item and shows its dot.
		AdRequestManager.getInstance().subscribe("201", "theme", null, new HttpCallBack<String>() {
			@Override
			public void onResponse(String followId, int id) {
				answers[0] = followId;
			}
		});
		Wait.until(() -> answers[0] != null);
		host();
		Wait.until(() -> row("订阅").findViewById(R.id.mine_ask_dot).getVisibility() == View.VISIBLE);

		// the user sees the newest item of the followed columns (what my subscriptions report)
		ArticleApi.getInstance().requestRecommendThemes("201", 1, new HttpCallBack<RecomeThemeResponse>() {
			@Override
			public void onResponse(RecomeThemeResponse feed, int id) {
				UploadUserStatusRequest seen = new UploadUserStatusRequest();
				seen.setScene("own_subscribe");
				// The first item of column 201's feed is reported as seen, in the own_subscribe
				// scene.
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
		// A second host() builds a fresh fragment, which asks the server again and should now find
		// nothing unseen.
		host();
		Wait.until(() -> "审核账号".contentEquals(text(R.id.tv_mine_name).getText()));
		Wait.settle();
		assertEquals(View.GONE, row("订阅").findViewById(R.id.mine_ask_dot).getVisibility());
	}

	@Test
	public void noticeBannerShowsWhileANoticeIsUnreadAndATapClearsIt() {
		// havePush set to true before host() is what makes the banner appear on load.
		AppPreferenceManager.getInstance().putBoolean("havePush", true);
		host();
		View banner = fragment.requireView().findViewById(R.id.mine_toast_banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		Wait.settle();
		// getBoolean is read with a default of true, so reading back false proves the tap wrote
		// it.
		assertEquals(false, AppPreferenceManager.getInstance().getBoolean("havePush", true));
		assertEquals(View.GONE, banner.getVisibility());
	}
}
