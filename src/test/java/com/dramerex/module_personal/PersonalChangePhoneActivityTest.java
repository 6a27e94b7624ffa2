/*
 * Walks the change-phone flow under a plain Application. The activity first shows the masked
 * current number and a notice with a countdown. Once the notice is accepted, a code step checks
 * the current number, and after that code is accepted, a second step takes the new number's
 * country, the number itself and its code. setUp initializes AppContext and ARouter itself, stores
 * user 10001's token and phone, and builds the activity. Each test runs openCodeStep and then
 * sendCode in order, reading the codes back from AccountRoutes so it types exactly what was sent.
 */
package com.dramerex.module_personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.account.controller.CountryCodeActivity;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.module_personal.view.activity.PersonalChangePhoneActivity;
import com.dramerex.module_personal.view.fragment.ChangePhoneCodeFragment;
import com.dramerex.module_personal.view.fragment.CountryListFragment;
import com.dramerex.stubserver.AccountRoutes;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalChangePhoneActivityTest {

	static {
		StubServer.start();
	}

	private PersonalChangePhoneActivity activity;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		// The configured plain Application runs none of the app's start-up, so these
		// initializations happen here.
		AppContext.init(app);
		ARouter.init(app);
		AppPreferenceManager.getInstance().putString("token", "token-10001");
		// The stored phone is taken from the server's record, so the masked number shown and the
		// target of the first code both match the account.
		AppPreferenceManager.getInstance().putString("phone", AccountRoutes.userOf("token-10001").getString("telephone"));
		activity = Robolectric.buildActivity(PersonalChangePhoneActivity.class, new Intent(app, PersonalChangePhoneActivity.class)).setup().get();
	}

	private TextView text(int id) {
		return activity.findViewById(id);
	}

	/** the masked phone shows; the notice unlocks after its 3 s countdown and opens the code step */
	private void openCodeStep() {
		String phone = AppPreferenceManager.getInstance().getString("phone");
		// The mask keeps the first three digits and everything from index 7 on, so 13800001111 is
		// shown as 138****1111.
		assertEquals("当前绑定手机号：" + phone.substring(0, 3) + "****" + phone.substring(7), text(R.id.tv_curphone).getText().toString());
		text(R.id.tv_userread).performClick();
		// A tap before the countdown ends must not open the code step.
		assertNull(fragment());
		// The label changes to 我已知晓 once the countdown is over, and only then does a tap go on.
		Wait.until(() -> "我已知晓".contentEquals(text(R.id.tv_userread).getText()));
		text(R.id.tv_userread).performClick();
		Wait.settle();
		assertTrue(fragment() instanceof ChangePhoneCodeFragment);
	}

	/** the code is sent once the label counts down */
	private void sendCode(int id) {
		text(id).performClick();
		// Waiting for the countdown label before codeSentTo is read ensures the send has already
		// been made.
		Wait.until(() -> text(id).getText().toString().endsWith("s后重新发送"));
	}

	private Fragment fragment() {
		// Both steps replace the fragment in fralayout, so the current step is read from that
		// container.
		return activity.getSupportFragmentManager().findFragmentById(R.id.fralayout);
	}

	@Test
	public void changesThePhoneAfterBothCodes() {
		openCodeStep();
		String current = AppPreferenceManager.getInstance().getString("phone");
		sendCode(R.id.tv_change_send_code);
		((EditText) activity.findViewById(R.id.et_change_code)).setText(AccountRoutes.codeSentTo(current));
		text(R.id.tv_change_next).performClick();
		// A correct first code moves the flow on to CountryListFragment, the step for the new
		// number.
		Wait.until(() -> fragment() instanceof CountryListFragment);

		text(R.id.tv_new_country).performClick();
		// The country picker is started for a result with request code 2023, and the test answers
		// it itself with RESULT_COUNTRY and a code and name.
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2023, picker.requestCode);
		assertEquals(CountryCodeActivity.class.getName(), picker.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(picker.intent, CountryCodeActivity.RESULT_COUNTRY,
				new Intent().putExtra("countryCodeStr", "+852").putExtra("countryCodeName", "中国香港"));
		// The label joins the returned name and code, so 中国香港 and +852 become 中国香港+852.
		assertEquals("中国香港+852", text(R.id.tv_new_country).getText().toString());
		String newPhone = "13900001234";
		((EditText) activity.findViewById(R.id.et_new_phone)).setText(newPhone);
		sendCode(R.id.tv_new_send_code);
		((EditText) activity.findViewById(R.id.et_new_code)).setText(AccountRoutes.codeSentTo(newPhone));
		text(R.id.tv_new_submit).performClick();
		// A correct new code finishes the activity; after that, both the local preference and the
		// server's record hold the new number.
		Wait.until(activity::isFinishing);
		assertEquals(newPhone, AppPreferenceManager.getInstance().getString("phone"));
		assertEquals(newPhone, AccountRoutes.userOf("token-10001").getString("telephone"));
	}

	@Test
	public void aWrongCodeShowsTheServersMessage() {
		openCodeStep();
		String current = AppPreferenceManager.getInstance().getString("phone");
		sendCode(R.id.tv_change_send_code);
		((EditText) activity.findViewById(R.id.et_change_code)).setText("000000".equals(AccountRoutes.codeSentTo(current)) ? "111111" : "000000");
		text(R.id.tv_change_next).performClick();
		// The toast carries the server's error text, and the flow stays on the code step.
		Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(fragment() instanceof ChangePhoneCodeFragment);
	}
}
