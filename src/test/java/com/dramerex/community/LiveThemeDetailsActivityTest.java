/*
 * Checks that LiveThemeDetailsActivity shows theme 301 from the stub server and that following it
 * is kept there. Signed in with a token, the test sees 120 subscribers and "+ 订阅", taps subscribe,
 * then expects 121 and "已订阅". A second activity opened afterwards must load the subscribed state,
 * which can only come from the server side.
 */
package com.dramerex.community;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.newlive.controller.activity.LiveThemeDetailsActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** /app/livethemedetail: the theme from the server; following it changes its state there. */
@RunWith(RobolectricTestRunner.class)
public class LiveThemeDetailsActivityTest {

	static {
		StubServer.start();
	}

	/**
	 * Builds the activity straight from an explicit intent carrying "themeId" 301 and runs it to
	 * resumed with setup().
	 */
	private static LiveThemeDetailsActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveThemeDetailsActivity.class).putExtra("themeId", 301);
		return Robolectric.buildActivity(LiveThemeDetailsActivity.class, intent).setup().get();
	}

	@Test
	public void followingTheThemeChangesItsState() {
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", "token-live-theme-follow").commit();
		LiveThemeDetailsActivity page = open();
		TextView subscribe = page.findViewById(R.id.tv_subscribe);
		TextView count = page.findViewById(R.id.tv_theme_no);
		// The count text changes only when the server's answer arrives, so it marks the page as
		// loaded.
		Wait.until(() -> "120人订阅".contentEquals(count.getText()));
		assertEquals("跨境直播周", ((TextView) page.findViewById(R.id.tv_theme_title)).getText().toString());
		assertEquals("+ 订阅", subscribe.getText().toString());

		subscribe.performClick();
		Wait.until(() -> "121人订阅".contentEquals(count.getText()));
		assertEquals("已订阅", subscribe.getText().toString());

		LiveThemeDetailsActivity again = open();
		TextView subscribeAgain = again.findViewById(R.id.tv_subscribe);
		Wait.until(() -> "已订阅".contentEquals(subscribeAgain.getText()));
	}
}
