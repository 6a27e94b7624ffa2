/*
 * Starts ToppicListActivity with operational key "bible" and waits until the first super-topic
 * "超话1" is in the list. It then checks that the row is really visible on screen, that the title
 * bar is 48 dp tall, and that the bar shows "全部话题".
 */
package com.dramerex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.module_operationalbible.R;
import com.dramerex.operationalbible.activity.ToppicListActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** /operational/toppic shows the first page of the key's super-topics, laid out on the screen under the title bar. */
@RunWith(RobolectricTestRunner.class)
public class ToppicListActivityTest {

	static {
		StubServer.start();
	}

	@Test
	public void showsTheFirstPageOfTopics() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToppicListActivity.class).putExtra("operationalKey", "bible");
		ToppicListActivity page = Robolectric.buildActivity(ToppicListActivity.class, intent).setup().get();
		RecyclerView list = page.findViewById(R.id.swipe_target);
		View bar = page.findViewById(R.id.title_view);
		Wait.until(() -> Views.withText(list, "超话1") != null);
		// getGlobalVisibleRect returns true only when some part of the view is visible in its
		// window, so a row laid out off-screen or hidden fails.
		assertTrue(Views.withText(list, "超话1").getGlobalVisibleRect(new Rect()));
		// 48 dp in pixels at the test density: at density 1.0 that is 48 px, at 2.0 it is 96.
		assertEquals(Math.round(48 * page.getResources().getDisplayMetrics().density), bar.getHeight());
		assertNotNull(Views.withText(bar, "全部话题"));
	}
}
