/*
 * Tests the boss member home page against the stub server. Each page is opened as a given user by
 * writing that user's token into the preferences and then building the activity. Every controller
 * is kept in a static list and torn down after each test. Tokens 10001, 10003 and 10004 are users
 * in different member states, and the trial popup depends on the stored
 * "boss_member_pop_not_normal" value, which some tests set before opening. One test clears the
 * server's stored state for 10003 by reflection, because another test class can change it.
 */
package com.dramerex.bossmember.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.account.controller.LoginActivity;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.stubserver.BossRoutes;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** /bossmember/index: the member home from the server, its "new" badges, the member popups and the 出海帮忙 entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BossMemberIndexActivityTest {

	static {
		// Runs on class load, before the first page is built.
		StubServer.start();
	}

	/**
	 * Controllers are kept so close can pause, stop and destroy every page opened in the test;
	 * pages left alive would keep running into the next test.
	 */
	private static final List<ActivityController<BossMemberIndexActivity>> opened = new ArrayList<>();

	private static BossMemberIndexActivity open(String token) {
		// Written through the raw preferences under "token"; commit returns only after the write
		// is done.
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", token).commit();
		opened.add(Robolectric.buildActivity(BossMemberIndexActivity.class).setup());
		// Returns the activity of the controller just added.
		return opened.get(opened.size() - 1).get();
	}

	/** the pages are closed, so their auto-scrolling lists leave no frames behind for the next test */
	@After
	public void close() {
		for (ActivityController<BossMemberIndexActivity> page : opened) page.pause().stop().destroy();
		opened.clear();
	}

	private static TextView text(BossMemberIndexActivity page, String text) {
		// Searches only inside the page's list, so texts elsewhere on the page do not match.
		return Views.withText(page.findViewById(R.id.swipe_target), text);
	}

	/** a view of the content row at the position (the header is row 0) */
	private static View row(BossMemberIndexActivity page, int position, int id) {
		RecyclerView list = page.findViewById(R.id.swipe_target);
		// findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
		// only ask for rows that fit on the tall screen configured on the class.
		return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
	}

	@Test
	public void showsEachContentTypeThroughItsDelegate() {
		BossMemberIndexActivity page = open("token-10001");
		// Waits on the read count, which shows the list has loaded, before reading the rows.
		Wait.until(() -> text(page, "1280人已读") != null);
		assertEquals("跨境老板私董会·深圳站", ((TextView) row(page, 1, R.id.tvActTltle)).getText().toString());
		// Row 2 holds a nested list of four intelligence items.
		RecyclerView intelligence = (RecyclerView) row(page, 2, R.id.recyclerview);
		assertEquals(4, intelligence.getAdapter().getItemCount());
		assertNotNull(Views.withText(intelligence, "欧盟新规：12月起电池法规执行"));
		assertEquals("专访：从工厂到品牌的十年", ((TextView) row(page, 3, R.id.tvArtTltle)).getText().toString());
		assertEquals("2026跨境电商年度报告", ((TextView) row(page, 4, R.id.tvReportTltle)).getText().toString());
	}

	@Test
	public void aNewBadgeGoesOnceItsEntryIsOpened() {
		BossMemberIndexActivity page = open("token-10001");
		Wait.until(() -> page.findViewById(R.id.ivIntelNew).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, page.findViewById(R.id.ivActivityNew).getVisibility());

		// Opening the intelligence entry hides only its own badge.
		page.findViewById(R.id.llIntelligence).performClick();
		assertEquals(View.GONE, page.findViewById(R.id.ivIntelNew).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.ivActivityNew).getVisibility());

		// A second page for the same user still hides the intelligence badge, so the opened state
		// lasts beyond the first page.
		BossMemberIndexActivity again = open("token-10001");
		Wait.until(() -> again.findViewById(R.id.ivActivityNew).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, again.findViewById(R.id.ivIntelNew).getVisibility());
	}

	@Test
	public void aTrialMemberNearTheEndIsRemindedAndOfferedVerification() {
		// Sets a 30-day trial length in the system config before the page opens.
		AppPreferenceManager.getInstance().putString("system_config_info", "{\"bossConfig\":{\"bossExperienceDay\":30}}");
		BossMemberIndexActivity page = open("token-10004");
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("体验会员还有6天到期", shadowOf(popup).getTitle().toString());
		// After the popup, the stored value reads 25; 365 is only the default returned if nothing
		// is stored.
		assertEquals(25, AppPreferenceManager.getInstance().getInt("boss_member_pop_not_normal", 365));

		popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] next = new Intent[1];
		// The start may go through the application or through the page, so both are polled and the
		// first one found is kept in next[0].
		Wait.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				|| (next[0] = shadowOf(page).getNextStartedActivity()) != null);
		assertEquals(CompanyVerifyActivity.class.getName(), next[0].getComponent().getClassName());
	}

	@Test
	public void theTrialReminderAlreadyShownInTheLastWeekWaitsForTheLastTwoDays() {
		// With 24 stored, the test expects no popup, although this user's trial has six days left.
		AppPreferenceManager.getInstance().putInt("boss_member_pop_not_normal", 24);
		BossMemberIndexActivity page = open("token-10004");
		Wait.until(() -> page.getUserInfo() != null);
		// Lets pending work finish, so a popup that would come late has had its chance before the
		// test asserts there is none.
		Wait.settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** taps 出海帮忙 once the user's card has come */
	private static void tapHelp(BossMemberIndexActivity page) {
		// Waits for the user info as well as the entry, because the popup chosen depends on the
		// member state.
		Wait.until(() -> page.getUserInfo() != null && text(page, "出海帮忙") != null);
		text(page, "出海帮忙").performClick();
	}

	@Test
	public void theHelpEntryShowsThePopupOfTheMembersState() throws Exception {
		// 10003 is not a member until CompanyVerifyActivityTest (if it ran first) has the stand-in grant the trial
		Field state = BossRoutes.class.getDeclaredField("STATE");
		state.setAccessible(true);
		((Map<?, ?>) state.get(null)).remove("token-10003");
		tapHelp(open("token-10003"));
		assertEquals("您还不是老板会员", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// Stores 24 so the trial reminder does not pop up on opening, and the latest dialog is the
		// help popup.
		AppPreferenceManager.getInstance().putInt("boss_member_pop_not_normal", 24);
		tapHelp(open("token-10004"));
		assertEquals("您正在体验老板会员", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void signedOutTheHelpEntryOpensTheLogin() {
		// An empty token opens the page signed out.
		BossMemberIndexActivity page = open("");
		Wait.until(() -> text(page, "出海帮忙") != null);
		text(page, "出海帮忙").performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
