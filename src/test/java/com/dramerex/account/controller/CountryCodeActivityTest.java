/*
 * Drives the country code picker under Robolectric against a stub server that starts once when the
 * class loads. Each test builds the activity and waits for the list to fill from the server's
 * reply. One test checks the letter rows, the marked current code and the result handed back on a
 * click. The other presses a letter on the bar and checks the list scrolls to that letter's row.
 * setUp initialises AppContext and ARouter with the application before each activity is built.
 */
package com.dramerex.account.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.account.response.CountryItem;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountryCodeActivityTest {

	static {
		// A static block runs once when the class loads, before the runner builds any activity, so
		// the picker's list request has a server to reach.
		StubServer.start();
	}

	@Before
	public void setUp() {
		AppContext.init(RuntimeEnvironment.getApplication());
		ARouter.init(RuntimeEnvironment.getApplication());
	}

	/** the picker lists the server's countries under letter rows, marks the current code and hands back the picked one */
	@Test
	public void picksACountryUnderItsLetterRow() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryCodeActivity.class).putExtra("countryCode", "+86");
		CountryCodeActivity activity = Robolectric.buildActivity(CountryCodeActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.lv_country);
		// The rows come from the server after setup, so the test polls the adapter instead of
		// reading it at once.
		Wait.until(() -> list.getAdapter().getCount() > 0);

		CountryItem first = (CountryItem) list.getAdapter().getItem(0);
		// Type 1 marks a letter heading row, so the first row is the heading for A rather than a
		// country.
		assertEquals(1, first.getType());
		assertEquals("A", first.getName());
		int china = -1;
		int usa = -1;
		// Scans every row for the two codes; an index left at -1 would make getView or the click
		// below fail the test.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			String code = ((CountryItem) list.getAdapter().getItem(i)).getCode();
			if (code.equals("+86")) china = i;
			if (code.equals("+1")) usa = i;
		}
		// Builds the +86 row straight from the adapter, so the check does not depend on that row
		// being on screen.
		View chinaRow = list.getAdapter().getView(china, null, list);
		assertEquals(View.VISIBLE, chinaRow.findViewById(R.id.iv_select).getVisibility());

		// The click must set RESULT_COUNTRY, put the whole CountryItem under countryCode and its
		// name under countryCodeName.
		shadowOf(list).performItemClick(usa);
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(CountryCodeActivity.RESULT_COUNTRY, shadow.getResultCode());
		assertEquals("+1", ((CountryItem) shadow.getResultIntent().getSerializableExtra("countryCode")).getCode());
		assertEquals("美国", shadow.getResultIntent().getStringExtra("countryCodeName"));
	}

	/** touching H on the letter bar beside the list brings H's letter row to the top */
	@Test
	public void aLetterOfTheBarScrollsToItsRow() {
		CountryCodeActivity activity = Robolectric.buildActivity(CountryCodeActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lv_country);
		// Waits for laid-out children, not just adapter items, because the touch needs a measured
		// bar and a first child to check.
		Wait.until(() -> list.getChildCount() > 0);
		View bar = activity.findViewById(R.id.slide_bar);
		int[] at = new int[2];
		// With 26 evenly spaced letters, 7.5/26 of the bar's height is the middle of the 8th slot;
		// a 520-pixel bar gives 150 pixels below its top. The touch goes through the decor view so
		// it is routed as a real press.
		bar.getLocationInWindow(at);
		// H is the 8th of the bar's 26 letters
		activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				at[0] + bar.getWidth() / 2f, at[1] + bar.getHeight() * 7.5f / 26, 0));
		// Passes once the list's top child is the H letter row, found by its text.
		Wait.until(() -> Views.withText(list.getChildAt(0), "H") != null);
	}
}
