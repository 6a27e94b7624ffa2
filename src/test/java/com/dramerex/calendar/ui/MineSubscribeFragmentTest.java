/*
 * Robolectric tests for the "my subscriptions" page, hosted alone through HomeTabListsTest.host
 * under a plain Application. A token is written to preferences before each fragment is created.
 * With no column followed, the page shows the column picker; picking columns and confirming fills
 * the feed. Signed out, confirming opens login, and the LOGINED event posted after a token is
 * stored makes the feed show the picked column's items.
 */
package com.dramerex.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.account.controller.LoginActivity;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** "My subscriptions": with no column followed, the column picker; following columns there fills the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineSubscribeFragmentTest {

	static {
		StubServer.start();
	}

	@Before
	public void setUp() {
		AppContext.init(RuntimeEnvironment.getApplication());
		ARouter.init(RuntimeEnvironment.getApplication());
	}

	/** the list row that holds a view (rows take the taps) */
	private static View row(View view) {
		while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
		// Climbs the parents until it reaches the direct child of a RecyclerView; the view must
		// sit inside a RecyclerView, or the climb runs off the top of the tree.
		return view;
	}

	@Test
	public void followingAColumnInThePickerShowsItsItemsInTheFeed() {
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", "sub-user-1").commit();
		MineSubscribeFragment fragment = HomeTabListsTest.host(MineSubscribeFragment.newInstance(null));
		View root = fragment.getView();
		Wait.until(() -> Views.withText(root, "TikTok 电商") != null);
		assertEquals(View.VISIBLE, root.findViewById(R.id.rlEmptyTheme).getVisibility());
		TextView confirm = root.findViewById(R.id.tvSubscribe);
		// One column is already selected when the picker opens.
		assertEquals("（已选1个）确认", confirm.getText().toString());

		row(Views.withText(root, "跨境电商")).performClick();
		row(Views.withText(root, "TikTok 电商")).performClick();
		// The count stays at 1, and after confirming only the TikTok 电商 items appear, so the first
		// tap deselected 跨境电商 and the second selected TikTok 电商.
		assertEquals("（已选1个）确认", confirm.getText().toString());
		confirm.performClick();

		Wait.until(() -> Views.withText(root, "TikTok 电商 · 第 1 期") != null);
		assertEquals(View.GONE, root.findViewById(R.id.rlEmptyTheme).getVisibility());
		assertTrue(Views.withText(root, "TikTok 电商 · 第 1 期").isShown());
		// withText returns null when no view shows the text, so the deselected column's items are
		// absent.
		assertEquals(null, Views.withText(root, "跨境电商 · 第 1 期"));
	}

	@Test
	public void aSignedOutUserConfirmingGoesToLoginAndTheColumnsAreFollowedOnceSignedIn() {
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", "").commit();
		MineSubscribeFragment fragment = HomeTabListsTest.host(MineSubscribeFragment.newInstance(null));
		View root = fragment.getView();
		Wait.until(() -> Views.withText(root, "跨境电商") != null);
		// Confirming with no token opens LoginActivity instead of following the columns.
		root.findViewById(R.id.tvSubscribe).performClick();
		Intent login = shadowOf(fragment.requireActivity()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", "sub-user-2").commit();
		// No further confirm follows: storing the token and posting LOGINED is enough for the
		// picked column's items to appear.
		RxBus.getInstance().post(LoginStateChangeListener.LoginState.LOGINED);
		Wait.until(() -> Views.withText(root, "跨境电商 · 第 1 期") != null);
		assertEquals(View.GONE, root.findViewById(R.id.rlEmptyTheme).getVisibility());
	}
}
