/*
 * Opens the brand service page the way the app does, through ARouter with a brand code, and checks
 * the header, the provider tabs of the pager and where three taps lead: a service row, the call
 * button and the menu. ARouter only records the started intent on the shadow application, so the
 * test builds the activity from that intent itself. The page's data comes from the stub server, so
 * the test runs the main looper until the first page is filled.
 */
package com.dramerex.orchard.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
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
import org.robolectric.shadows.ShadowDialog;

import dialog.ShareDialog;

/** The brand service page: the brand and merchant from the server, one tab per provider, share. */
@RunWith(RobolectricTestRunner.class)
public class OrchardServiceActivityTest {

	static {
		// Runs once, when the class is loaded, so the stub server is up before any activity sends
		// a request.
		StubServer.start();
	}

	@Test
	public void showsTheBrandWithAProviderTabEachAndShares() {
		Application app = RuntimeEnvironment.getApplication();
		ARouter.getInstance().build("/app/orchard/service").withString("code", "amz").navigation(app);
		// Takes the intent that navigation queued on the shadow application, with the code extra
		// ARouter put on it, so the activity can be built from it.
		Intent intent = shadowOf(app).getNextStartedActivity();
		OrchardServiceActivity activity = Robolectric.buildActivity(OrchardServiceActivity.class, intent).setup().get();
		ViewPager pager = activity.findViewById(R.id.viewpager);
		// Waits for both conditions: the adapter appears once the answer arrives, and the row text
		// shows that the first page is bound as well.
		Wait.until(() -> pager.getAdapter() != null && Views.withText(pager, "账号注册指导") != null);

		assertEquals("亚马逊服务", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("亚马逊全球开店", ((TextView) activity.findViewById(R.id.tv_module_title)).getText().toString());
		// Two pages, one per provider in the stub data; page 1 is the second provider.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("物流服务", pager.getAdapter().getPageTitle(1));

		((View) Views.withText(pager, "账号注册指导").getParent()).performClick();
		// The tap went to the title's parent, the row, which opens the link dispatcher with the
		// service's address: the value StubServer.start() returns, followed by the service path
		// with id 901.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ArouterFilterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(StubServer.start() + "/h5/service/901", next.getStringExtra("linkUrl"));

		activity.findViewById(R.id.tv_call).performClick();
		assertEquals(StubServer.start() + "/h5/brand/amz/contact", shadowOf(app).getNextStartedActivity().getStringExtra("linkUrl"));

		activity.findViewById(R.id.img_menu).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
	}
}
