/*
 * Checks the account-deletion result page for both outcomes that the logoutstatus extra selects.
 * On failure the page shows a contact section whose code image comes from the system config, and
 * dismissing it posts a LogoutFailEvent on RxBus, which this test object receives through its
 * @Subscribe method. On success that section is hidden and dismissing only finishes the page.
 * setUp initializes AppContext and ARouter because the configured plain Application does not.
 */
package com.dramerex.module_personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_coremodel.events.LogoutFaildListener;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersonalLogoutResultActivityTest {

	static {
		StubServer.start();
	}

	/**
	 * Collects the events delivered to onLogoutFail while this object is registered on RxBus.
	 */
	private final List<Object> events = new ArrayList<>();

	@Subscribe
	public void onLogoutFail(LogoutFaildListener.LogoutFailEvent event) {
		events.add(event);
	}

	@Before
	public void setUp() {
		AppContext.init(RuntimeEnvironment.getApplication());
		ARouter.init(RuntimeEnvironment.getApplication());
	}

	private PersonalLogoutResultActivity open(boolean success) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalLogoutResultActivity.class)
				.putExtra("logoutstatus", success);
		return Robolectric.buildActivity(PersonalLogoutResultActivity.class, intent).setup().get();
	}

	/** a failed deletion shows the contact code of the system config; "known" reports the failure */
	@Test
	public void aFailedDeletionShowsTheContactCode() {
		// Registered before the page opens, so the event posted on dismissal is caught, and
		// unregistered at the end so this instance does not stay subscribed.
		RxBus.getInstance().register(this);
		PersonalLogoutResultActivity activity = open(false);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollview).getVisibility());
		ImageView code = activity.findViewById(R.id.img_code);
		// The code image loads asynchronously, so the test waits for the drawable before
		// dismissing the page.
		Wait.until(() -> code.getDrawable() != null);

		activity.findViewById(R.id.tv_logout_known).performClick();
		Wait.settle();
		// A single event means the dismissal posted the failure exactly once.
		assertEquals(1, events.size());
		assertTrue(activity.isFinishing());
		RxBus.getInstance().unregister(this);
	}

	@Test
	public void aDoneDeletionHidesTheContactSection() {
		PersonalLogoutResultActivity activity = open(true);
		assertEquals(View.GONE, activity.findViewById(R.id.scrollview).getVisibility());
		// On success, tv_known dismisses the page directly.
		activity.findViewById(R.id.tv_known).performClick();
		assertTrue(activity.isFinishing());
	}
}
