/*
 * Exercises the login screen under Robolectric against a stub server. It covers code sign-in, a
 * wrong code, the fixed-code number, the guide's path for a new account, a pending link and the
 * country picker result. setUp signs out, registers this instance on RxBus so onLoginState records
 * login events, and opens a LoginActivity. Every page is opened through open, so close can destroy
 * them all after the test. signIn chains passCaptcha, the wait for the resend countdown, typing
 * the code the server recorded and tapping login, then waits for the page to finish.
 */
package com.dramerex.account.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dramerex.DramerexApplication;
import com.dramerex.data.account.response.CountryItem;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.manager.CoreInitializer;
import com.dramerex.main.controller.Main2Activity;
import com.dramerex.module_personal.view.activity.PersonalChangePhoneActivity;
import com.dramerex.stubserver.AccountRoutes;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Wait;
import com.example.dramerex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	static {
		// Started once when the class loads, before the runner creates any activity.
		StubServer.start();
	}

	private LoginActivity activity;
	/**
	 * Holds every controller that open builds, including pages opened mid-test, so close can
	 * destroy them all.
	 */
	private final List<ActivityController<LoginActivity>> opened = new ArrayList<>();
	/**
	 * Filled by onLoginState; JUnit makes a new instance per test, so each test sees only its own
	 * events.
	 */
	private final List<Object> loginEvents = new ArrayList<>();

	/**
	 * Receives the login states sent over RxBus once setUp has registered this instance.
	 */
	@Subscribe
	public void onLoginState(LoginStateChangeListener.LoginState state) {
		loginEvents.add(state);
	}

	@Before
	public void setUp() {
		// Signing out first makes each test start logged out, whatever an earlier test left in the
		// shared preferences.
		AppPreferenceManager.getInstance().logout();
		RxBus.getInstance().register(this);
		open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
	}

	/** destroying the pages stops their code countdown, whose ticks would otherwise lay out old windows in later tests */
	@After
	public void close() {
		for (ActivityController<LoginActivity> page : opened) page.close();
	}

	private void open(Intent intent) {
		ActivityController<LoginActivity> page = Robolectric.buildActivity(LoginActivity.class, intent).setup();
		opened.add(page);
		activity = page.get();
		// Taps rl_phone and then imageView_showpsw on every page opened, so each test starts from
		// the same screen state.
		activity.findViewById(R.id.rl_phone).performClick();
		activity.findViewById(R.id.imageView_showpsw).performClick();
	}

	private void signIn(String phone) throws Exception {
		requestCode(phone);
		// Types the code the server recorded for this number, so the test depends on no fixed
		// code.
		type(R.id.code_editText, AccountRoutes.codeSentTo(phone));
		activity.findViewById(R.id.loginview).performClick();
		// A successful login finishes the page, so finishing marks the end of signIn.
		Wait.until(activity::isFinishing);
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** passes the machine check on the stand-in page and waits for the code to be sent */
	private void requestCode(String phone) throws Exception {
		Dialog captcha = passCaptcha(phone);
		TextView resend = activity.findViewById(R.id.text_codeview);
		// The resend label only ends with its countdown text once the code request has gone
		// through.
		Wait.until(() -> resend.getText().toString().endsWith("s后重新发送"));
		assertFalse(captcha.isShowing());
	}

	private Dialog passCaptcha(String phone) throws Exception {
		type(R.id.editText2, phone);
		activity.findViewById(R.id.text_codeview).performClick();
		// Tapping send with a number filled in opens the captcha dialog, whose WebView carries the
		// check page.
		Dialog captcha = ShadowDialog.getLatestDialog();
		WebView web = captcha.findViewById(com.dramerex.lib_coremodel.R.id.captcha_web);
		String page;
		// Robolectric's WebView loads nothing, so the test fetches the last loaded URL itself to
		// read the page's text.
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Takes the argument the page passes to verify(...); a page containing verify('abc')
		// yields abc.
		Matcher nvc = Pattern.compile("verify\\('([^']+)'\\)").matcher(page);
		assertTrue(nvc.find());
		Object bridge = shadowOf(web).getJavascriptInterface("captcha");
		// Calls the WebView's captcha JavaScript bridge by reflection with that argument, in place
		// of the page script, so the app goes on to request the code.
		bridge.getClass().getMethod("verify", String.class).invoke(bridge, nvc.group(1));
		// Lets the work the bridge call set off run before the dialog is returned.
		Wait.settle();
		return captcha;
	}

	@Test
	public void aNewUserSignsInWithPhoneAndCode() throws Exception {
		String phone = "13766668888";
		signIn(phone);

		AppPreferenceManager prefs = AppPreferenceManager.getInstance();
		assertTrue(prefs.isLogin());
		// The stored user id must match the user the server attached to the issued token.
		assertEquals(AccountRoutes.userOf(prefs.getToken()).getLongValue("userId"), prefs.getUserId());
		assertEquals(phone, prefs.getString("phone"));
		assertTrue(loginEvents.contains(LoginStateChangeListener.LoginState.LOGINED));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The login also sends a broadcast with the com.yugou.login action.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.yugou.login".equals(i.getAction())));
		// the account pages now show the signed-in user's number
		PersonalChangePhoneActivity account = Robolectric.buildActivity(PersonalChangePhoneActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonalChangePhoneActivity.class)).setup().get();
		// The middle four digits of the number are masked, so 13766668888 shows as 137****8888.
		assertEquals("当前绑定手机号：137****8888",
				((TextView) account.findViewById(com.dramerex.module_personal.R.id.tv_curphone)).getText().toString());
	}

	@Test
	public void aWrongCodeShowsTheServersMessage() throws Exception {
		String phone = "13755557777";
		requestCode(phone);
		// Types whichever of 000000 and 111111 differs from the sent code, so the code is wrong
		// even if the server sent 000000.
		type(R.id.code_editText, "000000".equals(AccountRoutes.codeSentTo(phone)) ? "111111" : "000000");
		activity.findViewById(R.id.loginview).performClick();
		Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code keeps the page open and leaves the user signed out.
		assertFalse(activity.isFinishing());
		assertFalse(AppPreferenceManager.getInstance().isLogin());
	}

	/** the review number is told its fixed code instead of getting one, and signs in with it */
	@Test
	public void theTestNumberUsesItsFixedCode() throws Exception {
		// For this number the captcha closes but no code is sent. The toast gives the fixed code
		// 1234, and the server records no code for the number.
		assertFalse(passCaptcha("13000000000").isShowing());
		assertEquals("当前验证码：1234", ShadowToast.getTextOfLatestToast());
		assertNull(AccountRoutes.codeSentTo("13000000000"));
		type(R.id.code_editText, "1234");
		activity.findViewById(R.id.loginview).performClick();
		Wait.until(activity::isFinishing);
		assertEquals("13000000000", AccountRoutes.userOf(AppPreferenceManager.getInstance().getToken()).getString("telephone"));
	}

	/** the guide's login of a new account goes through the customization page to the main screen */
	@Test
	public void aNewAccountCustomizesBeforeTheMainScreen() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.btn_guide_enter).performClick();
		// Opens the login page the guide started, so this login comes from the guide; after it
		// isGuideLogin must be cleared.
		open(shadowOf(guide).getNextStartedActivity());
		signIn("13677778888");
		assertFalse(DramerexApplication.getInstance().isGuideLogin);
		Intent page = shadowOf(activity).getNextStartedActivity();
		// A new account is sent to the customization page rather than straight to the main screen.
		assertEquals(ProfessionalActivity.class.getName(), page.getComponent().getClassName());
		AppPreferenceManager prefs = AppPreferenceManager.getInstance();

		ProfessionalActivity leftUnsaved = Robolectric.buildActivity(ProfessionalActivity.class, page).setup().get();
		// Leaving without saving must finish the page and must neither mark customization done nor
		// record a first launch.
		leftUnsaved.onBackPressed();
		assertTrue(leftUnsaved.isFinishing());
		assertFalse(prefs.getBoolean("customize", true));
		assertFalse(prefs.hasLaunchedBefore());

		// A second page built from the same intent checks that saving a choice completes the
		// setup.
		ProfessionalActivity customize = Robolectric.buildActivity(ProfessionalActivity.class, page).setup().get();
		ListView list = customize.findViewById(R.id.lv_profession);
		Wait.until(() -> list.getCount() > 0);
		shadowOf(list).performItemClick(0);
		customize.findViewById(R.id.btn_profession_save).performClick();
		Wait.until(customize::isFinishing);
		Intent main = shadowOf(customize).getNextStartedActivity();
		assertEquals(Main2Activity.class.getName(), main.getComponent().getClassName());
		// The main screen is told this is the first entry, and the customize flag ends up both in
		// local preferences and on the server's user.
		assertTrue(main.getBooleanExtra(Main2Activity.IS_FIRST_ENTER, false));
		assertTrue(prefs.getBoolean("customize", false));
		assertTrue(prefs.hasLaunchedBefore());
		assertTrue(AccountRoutes.userOf(prefs.getToken()).getBooleanValue("customize"));
	}

	/** a link that waited for the sign-in opens after it, and only once */
	@Test
	public void theWaitingLinkOpensAfterOneLoginOnly() throws Exception {
		// CoreInitializer holds the pending link until a login uses it.
		CoreInitializer.getInstance().setPendingLink("/mine/coupons");
		signIn("13900000003");
		assertEquals("/mine/coupons", shadowOf(activity).getNextStartedActivity().getStringExtra("linkUrl"));
		open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		signIn("13900000003");
		// The second sign-in starts nothing, so the first login used up the link.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void anEmptyPhoneIsRefusedBeforeAnyRequest() {
		activity.findViewById(R.id.text_codeview).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		// No captcha dialog appears, so the empty number stopped the flow before the check.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void thePickedCountryCodeShowsOnTheLoginScreen() {
		activity.findViewById(R.id.tv_country_code).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		// The picker is started for a result with request code 2022.
		assertEquals(2022, picker.requestCode);
		CountryItem country = new CountryItem();
		country.setName("马来西亚");
		country.setCode("+60");
		// Hands back a CountryItem for Malaysia under the countryCode extra, the way the picker
		// returns its result.
		shadowOf(activity).receiveResult(picker.intent, CountryCodeActivity.RESULT_COUNTRY, new Intent().putExtra("countryCode", country));
		// Here the name is cut to its first character plus ... and the code follows, so 马来西亚 with
		// +60 gives 马...+60.
		assertEquals("马...+60", ((TextView) activity.findViewById(R.id.tv_country_code)).getText().toString());
	}
}
