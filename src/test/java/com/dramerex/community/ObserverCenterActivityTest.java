/*
 * Tests ObserverCenterActivity against the stub server's observer data. A signed-in observer sees
 * level, points and unlocked items, and each resume rebuilds the group tabs. The notification
 * prompt is rate-limited by a stored time, a missing task list hides the task module, and a user
 * with no observer record makes the page finish. signIn writes the token and user id to the shared
 * preferences before each activity is built. Every test that builds a controller ends by pausing,
 * stopping and destroying it.
 */
package com.dramerex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.observers.controller.activity.ObserverCenterActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** /observers/center: the signed-in observer's dashboard from the server; others are sent away. */
@RunWith(RobolectricTestRunner.class)
public class ObserverCenterActivityTest {

	static {
		StubServer.start();
	}

	/**
	 * Stores both values in one commit so that both are present before the activity is built; the
	 * tests pair token-10001 with 10001 and token-10002 with 10002.
	 */
	private static void signIn(String token, long userId) {
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", token).putLong("userId", userId).commit();
	}

	@Test
	public void showsTheObserversDashboard() {
		signIn("token-10001", 10001);
		ActivityController<ObserverCenterActivity> controller = Robolectric.buildActivity(ObserverCenterActivity.class).setup();
		ObserverCenterActivity page = controller.get();
		TextView name = page.findViewById(R.id.tv_title);
		TextView questions = page.findViewById(R.id.tab_tip);
		// The name and the visible question tip both come from the server's answer, so waiting on
		// both means the dashboard has loaded.
		Wait.until(() -> "跨境观察员小多".contentEquals(name.getText()) && questions.getVisibility() == View.VISIBLE);
		assertEquals("128", ((TextView) page.findViewById(R.id.tv_redcount)).getText().toString());
		assertEquals("LV3", ((TextView) page.findViewById(R.id.tv_curpoint)).getText().toString());
		assertEquals("已解锁5项", ((TextView) page.findViewById(R.id.tv_unlock)).getText().toString());
		assertEquals("2", questions.getText().toString());

		// each resume reloads: the group tabs are rebuilt, not appended
		ViewPager groups = page.findViewById(R.id.viewpager);
		// The current adapter is kept so that the wait below can tell a rebuilt adapter from the
		// old one.
		PagerAdapter first = groups.getAdapter();
		controller.pause().resume();
		Wait.until(() -> groups.getAdapter() != first);
		assertEquals(2, groups.getAdapter().getCount());
		controller.pause().stop().destroy();
	}

	/** with notifications off, the prompt to turn them on comes again a day after the last one, not sooner */
	@Test
	public void theNotificationPromptComesAtMostOnceADay() {
		signIn("token-10001", 10001);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
		// The last prompt is set two days back (2 × 86,400,000 ms), past the one-day limit, so the
		// first load must prompt.
		AppPreferenceManager.getInstance().putLong("observerpushtime", System.currentTimeMillis() - 2 * 86_400_000L);
		ActivityController<ObserverCenterActivity> controller = Robolectric.buildActivity(ObserverCenterActivity.class).setup();
		ViewPager groups = controller.get().findViewById(R.id.viewpager);
		Wait.until(() -> groups.getAdapter() != null);
		// Waiting for the group adapter means the page's load has finished, and by that point the
		// prompt has been shown.
		assertEquals(1, prompts());

		PagerAdapter first = groups.getAdapter();
		controller.pause().resume();
		Wait.until(() -> groups.getAdapter() != first);
		// The resume reloads the page within the same day as the first prompt, so the count stays
		// at one.
		assertEquals(1, prompts());
		controller.pause().stop().destroy();
	}

	private static long prompts() {
		// Counts every dialog shown so far whose window contains the "通知未开启" text, so other
		// dialogs are not counted.
		return ShadowDialog.getShownDialogs().stream()
				.filter(d -> Views.withText(d.getWindow().getDecorView(), "通知未开启") != null).count();
	}

	/** an observer with no task groups yet sees the dashboard without the task module */
	@Test
	public void anObserverWithoutTasksSeesNoTaskModule() {
		// The stub server's data is shared by all tests in the JVM, so the task list is removed
		// here and put back in the finally block, even when the test fails.
		JSONObject levelInfo = StubServer.object("community").getJSONObject("observers").getJSONObject("10001").getJSONObject("levelInfo");
		Object tasks = levelInfo.remove("taskGroupList");
		try {
			signIn("token-10001", 10001);
			ActivityController<ObserverCenterActivity> controller = Robolectric.buildActivity(ObserverCenterActivity.class).setup();
			ObserverCenterActivity page = controller.get();
			TextView level = page.findViewById(R.id.tv_curpoint);
			Wait.until(() -> "LV3".contentEquals(level.getText()));
			// Waiting on the level text first ensures the server's answer has been applied before
			// the task module is checked.
			assertEquals(View.GONE, page.findViewById(R.id.ll_task_module).getVisibility());
			controller.pause().stop().destroy();
		} finally {
			levelInfo.put("taskGroupList", tasks);
		}
	}

	@Test
	public void aUserWhoIsNoObserverLeaves() {
		signIn("token-10002", 10002);
		ActivityController<ObserverCenterActivity> controller = Robolectric.buildActivity(ObserverCenterActivity.class).setup();
		// The page finishes itself once the server answers for user 10002, so the test waits for
		// isFinishing.
		Wait.until(controller.get()::isFinishing);
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
	}
}
