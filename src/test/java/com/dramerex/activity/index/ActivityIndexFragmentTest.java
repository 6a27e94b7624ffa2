package com.dramerex.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.events.IndexInformationRemoveListener;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The activities tab, hosted in a plain activity (it has no route; the main screen hosts it). */
@RunWith(RobolectricTestRunner.class)
public class ActivityIndexFragmentTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@After
	public void forget() {
		AppPreferenceManager.getInstance().putLong("ActivityIndexAdvert", 0L);
	}

	private static View host() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Fragment fragment = new ActivityIndexFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment.requireView();
	}

	private static int count(View root, int id) {
		RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
		return adapter == null ? 0 : adapter.getItemCount();
	}

	@Test
	public void showsTheServersActivitiesThemesAndPlatformsAndATabReloadsTheList() {
		View root = host();
		// "全部" and the three platforms
		Wait.until(() -> count(root, R.id.recyclerviewTab) == 4);
		// the themes with open activities (theme 4 has none), under their module titles
		Wait.until(() -> count(root, R.id.recyThemeActive) == 2);
		assertNotNull(Views.withText(root, "亚马逊卖家必看"));
		assertNotNull(Views.withText(root, "品牌出海"));
		// every open activity and series, and the footer
		Wait.until(() -> count(root, R.id.recyRecoment) == 7);
		assertNotNull(Views.withText(root, "独立站品牌出海峰会"));
		Wait.until(() -> ((ViewFlipper) root.findViewById(R.id.viewFlipper)).getChildCount() == 6);
		// the important activities: an activity and a series
		Wait.until(() -> count(root, R.id.recyViewActivity) == 2);
		assertEquals(View.VISIBLE, root.findViewById(R.id.rlAdvert).getVisibility());

		RecyclerView tabs = root.findViewById(R.id.recyclerviewTab);
		tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
		// TikTok's two activities, and the footer
		Wait.until(() -> count(root, R.id.recyRecoment) == 3);
		assertNotNull(Views.withText(root, "TikTok Shop 入驻说明会"));

		// an item opens through the link dispatcher with its link
		RecyclerView list = root.findViewById(R.id.recyRecoment);
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent next = shadowOf((Activity) root.getContext()).getNextStartedActivity();
		assertEquals("com.dramerex.main.controller.ArouterFilterActivity", next.getComponent().getClassName());
		assertTrue(next.getStringExtra("linkUrl").contains("itemId%3D103"));
	}

	@Test
	public void aDismissedImportantActivityBlockStaysHiddenForSevenDays() {
		View root = host();
		Wait.until(() -> root.findViewById(R.id.rlAdvert).getVisibility() == View.VISIBLE);
		RxBus.getInstance().post(new IndexInformationRemoveListener.RemoveEvent(1));
		Wait.until(() -> root.findViewById(R.id.rlAdvert).getVisibility() == View.GONE);

		View again = host();
		// the ads have come (the banner shows), the important activities stay hidden
		Wait.until(() -> again.findViewById(R.id.card_banner).getVisibility() == View.VISIBLE);
		Wait.settle();
		assertEquals(View.GONE, again.findViewById(R.id.rlAdvert).getVisibility());
	}
}
