/*
 * Opens the circle home the way the app does, by navigating the ARouter path "/app/circlehome"
 * from the application context, then builds CircleHomeActivity from the intent ARouter started.
 * Once the stub server's two posts are in the adapter, the list is measured and laid out at 1080
 * by 1920 so that its rows bind. A post title is then looked up in the list, and the "圈子" title in
 * the whole window.
 */
package com.dramerex.community;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.community.controller.activity.CircleHomeActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** /app/circlehome shows the server's circle posts. */
@RunWith(RobolectricTestRunner.class)
public class CircleHomeActivityTest {

	static {
		StubServer.start();
	}

	@Test
	public void showsTheCirclePosts() {
		Application app = RuntimeEnvironment.getApplication();
		ARouter.getInstance().build("/app/circlehome").navigation(app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		CircleHomeActivity page = Robolectric.buildActivity(CircleHomeActivity.class, intent).setup().get();
		RecyclerView list = page.findViewById(R.id.circle_post_list);
		Wait.until(() -> list.getAdapter().getItemCount() == 2);
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		assertNotNull(Views.withText(list, "旺季备货大家都备了多少？"));
		assertNotNull(Views.withText(page.getWindow().getDecorView(), "圈子"));
	}
}
