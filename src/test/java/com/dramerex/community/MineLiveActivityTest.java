/*
 * Runs MineLiveActivity signed in as the stub server's user behind "token-10001" and waits for
 * that user's two lives in the list. It then lays the list out at 1080 by 1920 so that rows bind,
 * and finds one live's title.
 */
package com.dramerex.community;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.newlive.controller.activity.MineLiveActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** /mine/live shows the signed-in user's lives. */
@RunWith(RobolectricTestRunner.class)
public class MineLiveActivityTest {

	static {
		StubServer.start();
	}

	@Test
	public void showsTheUsersLives() {
		// The token is stored before the activity is built, so the activity's first load already
		// sees it.
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", "token-10001").commit();
		MineLiveActivity page = Robolectric.buildActivity(MineLiveActivity.class).setup().get();
		RecyclerView list = page.findViewById(R.id.swipe_target);
		Wait.until(() -> list.getAdapter().getItemCount() == 2);
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		assertNotNull(Views.withText(list, "亚马逊旺季备货直播"));
	}
}
