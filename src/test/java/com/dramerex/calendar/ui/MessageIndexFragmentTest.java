/*
 * Robolectric tests that host the article tab alone with a nav whose id selects the stub server's
 * data: nav 12 has five articles, a banner and two buttons, and nav 13 has two articles, no banner
 * and one button. host() waits until the feed holds the expected rows plus a header and a footer,
 * then settles. rowTitle and header scroll to the row first, so the views they look up are bound.
 */
package com.dramerex.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.message.response.MessageNavResponse;
import com.dramerex.main.controller.ArouterFilterActivity;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The article tab hosted alone: the articles, banner and recommend buttons of the nav id it is given. */
@RunWith(RobolectricTestRunner.class)
public class MessageIndexFragmentTest {

	static {
		// Runs once, when the class loads, so the server is up before any fragment is hosted.
		StubServer.start();
	}

	private FragmentActivity activity;
	private MessageIndexFragment fragment;
	private RecyclerView feed;

	private void host(int navId, int rows) {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MessageNavResponse nav = new MessageNavResponse();
		nav.setId(navId);
		nav.setTitle("文章");
		nav.setType("article");
		fragment = MessageIndexFragment.newInstance(nav, "b5.p1");
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		feed = fragment.getRootView().findViewById(R.id.swipe_target);
		// header + articles + footer
		Wait.until(() -> feed.getAdapter().getItemCount() == rows + 2);
		Wait.settle();
	}

	private String rowTitle(int position) {
		feed.scrollToPosition(position);
		Wait.settle();
		// Articles start at position 1 because the header takes position 0; for nav 12, positions
		// 1 to 5 are the five articles.
		return ((TextView) feed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
	}

	private View header(int id) {
		feed.scrollToPosition(0);
		Wait.settle();
		// The header's views are looked up from the fragment root after scrolling to the top,
		// since they exist only while the header row is bound.
		return fragment.getRootView().findViewById(id);
	}

	@Test
	public void showsTheArticlesBannerAndButtonsOfItsNav() {
		host(12, 5);
		assertEquals("速卖通新店扶持政策", rowTitle(1));
		assertEquals("eBay 卖家保护更新", rowTitle(5));
		assertEquals(View.VISIBLE, header(R.id.cardview).getVisibility());
		assertEquals("平台规则库", ((TextView) header(R.id.tv_name1)).getText().toString());
		assertEquals("开店计算器", ((TextView) header(R.id.tv_name2)).getText().toString());

		header(R.id.ly_button2).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ArouterFilterActivity.class.getName(), intent.getComponent().getClassName());
		// The expected link is built from the dramerex.server system property, the server's base
		// address.
		assertEquals(System.getProperty("dramerex.server") + "/h5/calculator", intent.getStringExtra("linkUrl"));
	}

	@Test
	public void aNavWithoutBannersHidesTheBannerAndTheSecondButton() {
		host(13, 2);
		assertEquals("海外仓选址三要素", rowTitle(1));
		assertEquals(View.GONE, header(R.id.cardview).getVisibility());
		assertEquals("物流查询", ((TextView) header(R.id.tv_name1)).getText().toString());
		// The missing second button stays INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, header(R.id.ly_button2).getVisibility());
	}
}
