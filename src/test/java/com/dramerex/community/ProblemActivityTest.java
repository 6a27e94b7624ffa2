/*
 * Routes "/mine/problem" through ARouter and checks that it starts ProblemActivity. It then
 * creates that activity and expects it to finish at once after starting ArouterFilterActivity with
 * ApiConstants.PROBLEM_URL as its "linkUrl".
 */
package com.dramerex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.community.controller.activity.ProblemActivity;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.main.controller.ArouterFilterActivity;
import com.dramerex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** /mine/problem forwards to the link dispatcher with the problem page's link and closes. */
@RunWith(RobolectricTestRunner.class)
public class ProblemActivityTest {

	static {
		StubServer.start();
	}

	@Test
	public void forwardsTheProblemLinkAndFinishes() {
		Application app = RuntimeEnvironment.getApplication();
		ARouter.getInstance().build("/mine/problem").navigation(app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ProblemActivity.class.getName(), intent.getComponent().getClassName());
		// Only create() is run, because the activity has already finished during onCreate and
		// needs no later lifecycle step.
		ProblemActivity page = Robolectric.buildActivity(ProblemActivity.class, intent).create().get();
		assertTrue(page.isFinishing());
		Intent next = shadowOf(app).getNextStartedActivity();
		// The forwarded start may be recorded on the application or on the activity, depending on
		// which context started it, so both are checked.
		if (next == null) next = shadowOf(page).getNextStartedActivity();
		assertEquals(ArouterFilterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(ApiConstants.PROBLEM_URL, next.getStringExtra("linkUrl"));
	}
}
