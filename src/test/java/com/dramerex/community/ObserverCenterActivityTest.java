package com.dramerex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.observers.controller.activity.ObserverCenterActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** /observers/center: the signed-in observer's dashboard from the server; others are sent away. */
@RunWith(RobolectricTestRunner.class)
public class ObserverCenterActivityTest {

	static {
		StubServer.start();
	}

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
		Wait.until(() -> "跨境观察员小多".contentEquals(name.getText()) && questions.getVisibility() == View.VISIBLE);
		assertEquals("128", ((TextView) page.findViewById(R.id.tv_redcount)).getText().toString());
		assertEquals("LV3", ((TextView) page.findViewById(R.id.tv_curpoint)).getText().toString());
		assertEquals("已解锁5项", ((TextView) page.findViewById(R.id.tv_unlock)).getText().toString());
		assertEquals("2", questions.getText().toString());

		// each resume reloads: the group tabs are rebuilt, not appended
		ViewPager groups = page.findViewById(R.id.viewpager);
		PagerAdapter first = groups.getAdapter();
		controller.pause().resume();
		Wait.until(() -> groups.getAdapter() != first);
		assertEquals(2, groups.getAdapter().getCount());
		controller.pause().stop().destroy();
	}

	@Test
	public void aUserWhoIsNoObserverLeaves() {
		signIn("token-10002", 10002);
		ActivityController<ObserverCenterActivity> controller = Robolectric.buildActivity(ObserverCenterActivity.class).setup();
		Wait.until(controller.get()::isFinishing);
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
	}
}
