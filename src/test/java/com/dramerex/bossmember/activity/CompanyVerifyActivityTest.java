/*
 * Opens the company verification page as different users, by writing each user's token before
 * building the page. The tests then check the texts that follow the server's verification state
 * and where the open button leads. Token 10003 receives the trial once and triggers an RxBus
 * rights event, 10002 is under review, and 10004 was refused. The nested listener records the
 * rights event.
 */
package com.dramerex.bossmember.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dramerex.arouter.ArouterKeys;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.events.BossRightStateChangeListener;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** /bossmember/bossverify/stau: the verification state the server holds, the limited trial, fixing the data. */
@RunWith(RobolectricTestRunner.class)
public class CompanyVerifyActivityTest {

	static {
		StubServer.start();
	}

	private static CompanyVerifyActivity open(String token) {
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", token).commit();
		// The token is committed before the activity is built, so the page reads it during setup.
		return Robolectric.buildActivity(CompanyVerifyActivity.class).setup().get();
	}

	private static String text(CompanyVerifyActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static Intent started(CompanyVerifyActivity page) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Checks the application's started activities first and then the page's, since either
		// context may start the next screen.
		return next != null ? next : shadowOf(page).getNextStartedActivity();
	}

	/**
	 * Registered on RxBus in one test; its flag turns true on any BossRightState event.
	 */
	public static class RightsListener {
		boolean changed;

		@Subscribe
		public void onStateChange(BossRightStateChangeListener.BossRightState state) {
			changed = true;
		}
	}

	@Test
	public void aNonMemberUnderReviewGetsTheTrialOnce() {
		RightsListener rights = new RightsListener();
		RxBus.getInstance().register(rights);
		// try/finally unregisters the listener even when a wait fails, so it receives no events in
		// later tests.
		try {
			CompanyVerifyActivity page = open("token-10003");
			Wait.until(() -> "恭喜您获得限时体验权益".equals(text(page, R.id.tv_content)));
			assertEquals("审核中", text(page, R.id.tv_success));
			Wait.until(() -> rights.changed);
		} finally {
			RxBus.getInstance().unregister(rights);
		}
		// Opening again for the same user shows the under-review text instead of the trial, so the
		// trial is granted only once.
		CompanyVerifyActivity again = open("token-10003");
		Wait.until(() -> "企业信息审核中".equals(text(again, R.id.tv_content)));
		assertEquals("进入频道 >", text(again, R.id.tv_open_now));
	}

	@Test
	public void underReviewItHandsItsLinkToTheMemberHome() {
		CompanyVerifyActivity page = open("token-10002");
		Wait.until(() -> "企业信息审核中".equals(text(page, R.id.tv_content)));
		page.findViewById(R.id.tv_open_now).performClick();
		Intent next = started(page);
		assertNotNull(next);
		assertEquals(BossMemberIndexActivity.class.getName(), next.getComponent().getClassName());
		// The link handed to the member home carries the origin page "p10".
		assertEquals("p10", ((JumpUrlBean) next.getSerializableExtra(ArouterKeys.JUMP_URL)).getOrigin_page());
		// The page finishes itself once it has handed off.
		assertTrue(page.isFinishing());
	}

	@Test
	public void aRefusedTrialMemberIsSentToFixTheData() {
		CompanyVerifyActivity page = open("token-10004");
		Wait.until(() -> "审核失败".equals(text(page, R.id.tv_success)));
		assertEquals("审核未通过：营业执照照片不清晰", text(page, R.id.tv_content));
		assertEquals("免费体验", text(page, R.id.tv_button));
		page.findViewById(R.id.tv_open_now).performClick();
		Intent next = started(page);
		assertNotNull(next);
		// The refused user is sent to the company data web form through the activityurl extra.
		assertTrue(next.getStringExtra("activityurl").contains("/h5/formcompany_verify?spm="));
	}
}
