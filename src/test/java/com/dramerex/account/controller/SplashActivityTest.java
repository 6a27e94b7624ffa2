/*
 * Exercises the splash screen under Robolectric against a stub server started once for the class.
 * The first-start tests find the agreement dialog and follow either of its buttons. The
 * later-start tests use showAd, which stores the agreed, guide-done and customized flags before
 * building the splash. showAd then keeps the main looper and the real clock moving until the ad
 * and the skip button show. From there the tests check that the countdown ends on the main screen
 * and that skip opens it only once.
 */
package com.dramerex.account.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.tracking.WxMiniProgram;
import com.dramerex.main.controller.Main2Activity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.example.cifnews.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	/**
	 * Returns the newest dialog, which must exist and be showing; the activity argument is not
	 * read.
	 */
	private static Dialog agreement(SplashActivity activity) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("agreement dialog", dialog);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void firstStartAgreeRunsTheSetUpAndGoesToTheGuide() {
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Dialog dialog = agreement(activity);
		Views.withText(dialog.getWindow().getDecorView(), "同意并继续").performClick();
		// Runs the work the agree button posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		// Agreeing stores importantagreed and makes WxMiniProgram.getApi non-null.
		assertTrue(AppPreferenceManager.getInstance().getBoolean("importantagreed", false));
		assertNotNull(WxMiniProgram.getApi());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void firstStartDisagreeFinishes() {
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Views.withText(agreement(activity).getWindow().getDecorView(), "不同意").performClick();
		assertTrue(activity.isFinishing());
		// Disagreeing finishes the page without starting any other.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	/** a later start: the splash waits for the server's ad, its image and the 3-2-1 countdown */
	private static SplashActivity showAd() throws Exception {
		AppPreferenceManager prefs = AppPreferenceManager.getInstance();
		// These three flags make this a later start: agreement given, guide finished and
		// customization done.
		prefs.putBoolean("importantagreed", true);
		prefs.setGuideCompleted(true);
		prefs.putBoolean("customize", true);
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity activity = controller.get();
		TextView skip = activity.findViewById(R.id.tv_gotoview);
		View ad = activity.findViewById(R.id.splashlayout);
		// the ad arrives from the stand-in server, its image loads and the 3-2-1 countdown starts
		long end = System.currentTimeMillis() + 10_000;
		// Both steps are needed, since the server reply and the image arrive in real time while
		// their callbacks wait on the paused main looper. After 10 seconds the loop gives up and
		// returns anyway, leaving the callers' assertions to fail.
		while (!(ad.getVisibility() == View.VISIBLE && skip.getVisibility() == View.VISIBLE) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		return activity;
	}

	/**
	 * Moves the looper and the real clock forward together for the given time, in 100 ms steps.
	 */
	private static void runFor(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	@Test
	public void laterStartShowsTheServersSplashAdThenGoesToTheMainScreen() throws Exception {
		SplashActivity activity = showAd();
		TextView skip = activity.findViewById(R.id.tv_gotoview);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.splashlayout).getVisibility());
		assertEquals("广告", ((TextView) activity.findViewById(R.id.tvAdTag)).getText().toString());
		assertTrue(skip.getText().toString().startsWith("跳过"));
		// Allows 8 seconds for the 3-2-1 countdown to finish the page.
		long end = System.currentTimeMillis() + 8_000;
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		assertTrue("the splash moves on after the countdown", activity.isFinishing());
		assertEquals(Main2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void skipOpensTheMainScreenOnce() throws Exception {
		SplashActivity activity = showAd();
		activity.findViewById(R.id.tv_gotoview).performClick();
		// Skip finishes the page at once.
		assertTrue(activity.isFinishing());
		// longer than the countdown would have run
		runFor(4_500);
		assertEquals(Main2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Exactly one start: the countdown running out later must not open the main screen a
		// second time.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
