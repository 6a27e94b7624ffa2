/*
 * Opens MyCouponsActivity through the /mine/coupons route as a given user and checks the coupon
 * lists, the exchange dialog and the result given back. open writes the token into preferences,
 * routes with the type extra, builds the captured intent into an activity and lets pending work
 * settle; StubServer answers by token, so token-10001 has an unused and an expired coupon while
 * token-10002 starts with none. exchange opens the dialog, types a code and presses its button,
 * returning the dialog so a test can check whether it closed. Type 1 makes leaving by back return
 * a refresh result.
 */
package com.dramerex.mine.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My coupons: the server's coupons of the signed-in user by state, and a code exchanged for one. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsActivityTest {

	static {
		// Started in a static block so every test finds the server running.
		StubServer.start();
	}

	private final Application app = RuntimeEnvironment.getApplication();

	private MyCouponsActivity open(String token, int type) {
		// Written with commit, which stores it synchronously, before the activity is opened; the
		// server answers by this token.
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", token).commit();
		ARouter.getInstance().build("/mine/coupons").withInt("type", type).navigation(app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		MyCouponsActivity activity = Robolectric.buildActivity(MyCouponsActivity.class, intent).setup().get();
		Wait.settle();
		return activity;
	}

	private static int unusedCount(MyCouponsActivity activity) {
		// Counts the unused tab's adapter items, including any not yet laid out.
		RecyclerView list = activity.unusedFragment.getView().findViewById(R.id.rv_plain_list);
		return list.getAdapter().getItemCount();
	}

	/** types the code into the exchange dialog and presses its button; the dialog that was shown */
	private static Dialog exchange(MyCouponsActivity activity, String code) {
		activity.findViewById(R.id.text_duihuan).performClick();
		// The latest dialog is the exchange dialog the click just opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editphone)).setText(code);
		dialog.findViewById(R.id.bt_duihuan).performClick();
		return dialog;
	}

	@Test
	public void listsTheUsersCouponsByState() {
		MyCouponsActivity activity = open("token-10001", 0);
		Wait.until(() -> unusedCount(activity) == 1);
		assertNotNull(Views.withText(activity.unusedFragment.getView(), "满199减20"));
		assertNotNull(Views.withText(activity.unusedFragment.getView(), "有效期至2026-11-30"));

		// Page 2 of the pager holds the expired coupons, whose line joins the end date and 已过期
		// with two spaces.
		activity.viewPager.setCurrentItem(2);
		Wait.settle();
		assertNotNull(Views.withText(activity.getWindow().getDecorView(), "2025-12-31  已过期"));
	}

	@Test
	public void aValidCodeAddsItsCouponAndCannotBeExchangedTwice() {
		MyCouponsActivity activity = open("token-10002", 0);
		// No wait before asserting zero: this user has no coupons, so an empty list is right both
		// before and after the answer arrives.
		assertEquals(0, unusedCount(activity));

		Dialog dialog = exchange(activity, "DRX2026");
		// The dialog closes on the press, before the list is checked.
		assertTrue(!dialog.isShowing());
		Wait.until(() -> unusedCount(activity) == 1);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertNotNull(Views.withText(activity.unusedFragment.getView(), "满500减50"));

		// The same code a second time gets the server's refusal, and the unused count stays one.
		exchange(activity, "DRX2026");
		Wait.until(() -> "该优惠码已兑换".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, unusedCount(activity));
	}

	@Test
	public void anUnknownCodeShowsTheServersMessageAndAnEmptyOneTheAppsPrompt() {
		MyCouponsActivity activity = open("token-10001", 0);

		exchange(activity, "NOSUCHCODE");
		Wait.until(() -> "优惠码不存在".equals(ShadowToast.getTextOfLatestToast()));

		// Blanks only: the app rejects the code itself, so the toast is there at once without a
		// wait and the dialog stays open.
		Dialog dialog = exchange(activity, "   ");
		assertEquals("优惠码不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void aCallerThatAskedWithType1IsToldItMayRefresh() {
		// Type 1 makes back finish with result code 1 and canRefesh true in the result intent.
		MyCouponsActivity activity = open("token-10001", 1);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertEquals(1, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("canRefesh", false));

		MyCouponsActivity plain = open("token-10001", 0);
		// Pressing image_diy with type 0 also finishes the activity but sets no result intent.
		plain.findViewById(com.vhall.uilibs.R.id.image_diy).performClick();
		assertTrue(plain.isFinishing());
		assertNull(shadowOf(plain).getResultIntent());
	}
}
