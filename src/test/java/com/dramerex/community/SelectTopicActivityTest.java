/*
 * Opens SelectTopicActivity for circle 5, waits for the stub server's ten topics, and taps the row
 * showing "#亚马逊运营3#". It then checks that the activity finishes with result code 1, with the
 * topic's title and id in the result intent.
 */
package com.dramerex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.community.controller.activity.SelectTopicActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.vhall.uilibs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The topic picker lists the circle's topics and returns the tapped one with result code 1. */
@RunWith(RobolectricTestRunner.class)
public class SelectTopicActivityTest {

	static {
		StubServer.start();
	}

	@Test
	public void pickingATopicReturnsIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTopicActivity.class).putExtra("circleId", 5);
		SelectTopicActivity page = Robolectric.buildActivity(SelectTopicActivity.class, intent).setup().get();
		RecyclerView list = page.findViewById(R.id.swipe_target);
		Wait.until(() -> list.getAdapter().getItemCount() == 10);
		// A 20000-pixel height lets all ten rows lay out and bind at once, so the wanted row
		// exists without scrolling.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 20000);
		((View) Views.withText(list, "#亚马逊运营3#").getParent()).performClick();

		assertTrue(page.isFinishing());
		assertEquals(1, shadowOf(page).getResultCode());
		assertEquals("亚马逊运营3", shadowOf(page).getResultIntent().getStringExtra("topicTitle"));
		// The default of 0 makes a missing extra fail the check against 503.
		assertEquals(503, shadowOf(page).getResultIntent().getIntExtra("topicId", 0));
	}
}
