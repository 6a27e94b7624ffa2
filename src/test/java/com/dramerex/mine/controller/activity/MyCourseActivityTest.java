/*
 * Drives the my-courses screen under Robolectric. A stored token signs the user in, and an ARouter
 * route yields the launch intent. The activity built from that intent loads its tabs and courses
 * from the StubServer started in the static block. The test waits for the pages to fill, checks
 * both tab titles and one course row, then clicks that row and checks which activity and link it
 * starts.
 */
package com.dramerex.mine.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.main.controller.ArouterFilterActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My courses: the server's tabs, each listing the signed-in user's courses of that tab. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

	static {
		// Started in a static initializer, so the server is running before any test builds an
		// activity that sends requests.
		StubServer.start();
	}

	@Test
	public void tabsFromTheServerListTheUsersCoursesAndACourseOpensItsLink() {
		Application app = RuntimeEnvironment.getApplication();
		// commit() writes the token synchronously, so the activity's first request already carries
		// it.
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", "token-10001").commit();
		ARouter.getInstance().build("/mine/course").navigation(app);
		// Robolectric records the intent ARouter starts instead of launching it; building the
		// activity from that intent keeps whatever extras the route put on it.
		Intent intent = shadowOf(app).getNextStartedActivity();
		MyCourseActivity activity = Robolectric.buildActivity(MyCourseActivity.class, intent).setup().get();
		ViewPager pager = activity.findViewById(R.id.viewpager);
		// Tabs and courses arrive asynchronously, so the test waits until the adapter is set and a
		// course title from the server is on screen.
		Wait.until(() -> pager.getAdapter() != null && Views.withText(pager, "独立站运营实战") != null);

		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("学习中", pager.getAdapter().getPageTitle(0));
		assertEquals("已学完", pager.getAdapter().getPageTitle(1));
		assertNotNull(Views.withText(pager, "跨境电商入门"));

		((View) Views.withText(pager, "跨境电商入门").getParent()).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ArouterFilterActivity.class.getName(), next.getComponent().getClassName());
		// The expected link starts with the value StubServer.start() returns, so this assertion
		// needs that second call to give the running server's base address.
		assertEquals(StubServer.start() + "/h5/course/301", next.getStringExtra("linkUrl"));
	}
}
