/*
 * Drives the rights detail page along the path a tapped link takes: an ARouter call to the link
 * dispatcher with a rights URL and a tracking bean, then the intent the dispatcher starts. Rights
 * 501, 502 and 503 of the stub server cover three cases: a right used from the page, a right whose
 * action shows a dialog and whose number is copied, and a refused use. A token stored in
 * preferences before each test stands for the signed-in user. The refused case clears it after the
 * page has loaded.
 */
package com.dramerex.rightspackage.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.main.controller.ArouterFilterActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dialog.RightsDialog;

/** One membership right, opened by a link: its details from the server, copy, use now, the dialog. */
@RunWith(RobolectricTestRunner.class)
public class RightsDetialActivityTest {

	static {
		StubServer.start();
	}

	/**
	 * The shadow application records the activities that ARouter and the dispatcher start, and the
	 * helpers read them from it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() {
		// commit writes synchronously, so the token is in place before the page's first request.
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", "token-10001").commit();
	}

	/** the page the link dispatcher opens for a rights link, with the caller's tracking bean */
	private Intent linkTo(int rightsId) {
		// The origin app_mine is later looked for on the intent that the use-now action starts,
		// which shows that the caller's bean travels through to the next page.
		JumpUrlBean bean = new JumpUrlBean();
		bean.setOrigin("app_mine");
		ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", "/rights/rightsinfo?rightsId=" + rightsId)
				.withSerializable("filterbean", bean).navigation(app);
		// Creating the dispatcher is enough for it to start the rights page. The next started
		// intent is then checked to be RightsDetialActivity for this URL.
		Robolectric.buildActivity(ArouterFilterActivity.class, shadowOf(app).getNextStartedActivity()).create();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(RightsDetialActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static RightsDetialActivity open(Intent intent) {
		// Built through resume and then held until the title is filled from the server, so callers
		// assert on loaded data.
		RightsDetialActivity activity = Robolectric.buildActivity(RightsDetialActivity.class, intent).setup().get();
		TextView title = activity.findViewById(R.id.tv_rightstitle);
		Wait.until(() -> title.getText().length() > 0);
		return activity;
	}

	/**
	 * Searches the tree depth-first for a ProgressBar. isShown needs the bar and all its ancestors
	 * to be visible, so a cover that is hidden by any parent counts as not loading.
	 */
	private static boolean loading(View view) {
		if (view instanceof ProgressBar && view.isShown()) return true;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (loading(((ViewGroup) view).getChildAt(i))) return true;
			}
		}
		return false;
	}

	@Test
	public void useNowUsesTheRightAndOpensItsLinkWithTheCallersBean() {
		Intent link = linkTo(501);
		RightsDetialActivity activity = open(link);
		assertEquals("雨课全站课程", ((TextView) activity.findViewById(R.id.tv_rightstitle)).getText().toString());
		assertEquals("QY501-8842", ((TextView) activity.findViewById(R.id.tv_no)).getText().toString());
		// The phone line is searched by its whole text across the whole window.
		assertNotNull(Views.withText(activity.getWindow().getDecorView(), "顾问电话：400-800-1234"));
		TextView action = activity.findViewById(R.id.tv_rightsnow);
		assertEquals("立即开通", action.getText().toString());

		action.performClick();
		// The start follows a server answer, so the test waits on peek, which leaves the intent
		// queued for the getNextStartedActivity call below.
		Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArouterFilterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(StubServer.start() + "/h5/course/301", next.getStringExtra("linkUrl"));
		assertEquals("app_mine", ((JumpUrlBean) next.getSerializableExtra("filterbean")).getOrigin());
		// After the link has opened, no progress bar is left showing.
		assertFalse(loading(activity.getWindow().getDecorView()));

		// A second page for the same link reads the label from the server again and now shows the
		// used state instead of 立即开通.
		assertEquals("立即学习", ((TextView) open(link).findViewById(R.id.tv_rightsnow)).getText().toString());
	}

	@Test
	public void aCustomRightShowsItsDialogAndTheNumberIsCopied() {
		RightsDetialActivity activity = open(linkTo(502));
		activity.findViewById(R.id.tv_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// The right's number from the stub data, 502's, is what lands on the clipboard.
		assertEquals("QY502-1177", clipboard.getText().toString());
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.tv_rightsnow).performClick();
		// For 502 the action opens a RightsDialog at once, with no wait, rather than starting a
		// link.
		assertTrue(ShadowDialog.getLatestDialog() instanceof RightsDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aRefusedUseShowsTheServersMessageAndEndsTheLoading() {
		RightsDetialActivity activity = open(linkTo(503));
		// The token is cleared only after the page has loaded, so only the use request goes out
		// signed out.
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", "").commit();
		activity.findViewById(R.id.tv_rightsnow).performClick();
		// Checked right after the click and before any idling, so the cover shows while the
		// request is still pending.
		assertTrue(loading(activity.getWindow().getDecorView()));
		Wait.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// Once the server's refusal message has arrived, the cover is gone again.
		assertFalse(loading(activity.getWindow().getDecorView()));
	}
}
