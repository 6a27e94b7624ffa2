/*
 * Feeds two calendar card adapters with Shenzhen's activities fetched from the stub server. Each
 * adapter is laid out in a bare RecyclerView, and the test checks one card's texts and the
 * mini-program link its click sends. The shenzhen helper flattens the server's week timeline into
 * one list, and bind attaches an adapter and returns the card view at a given position.
 */
package com.dramerex.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.adapter.OutSeaCalendarAdapter;
import com.dramerex.c.activity.ActivityRepository;
import com.dramerex.data.activity.request.CalendarActivityListRequest;
import com.dramerex.data.activity.response.CaclendarActivityResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean.CustomActivityBean;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home feed's calendar cards, fed with the calendar's activities from the server. */
@RunWith(RobolectricTestRunner.class)
public class CalendarCardsTest {

	@BeforeClass
	public static void server() {
		// Started once, before the helper fetches the activities.
		StubServer.start();
	}

	/** Shenzhen's activities of the next weeks, as the server sends them */
	private static List<CustomActivityBean> shenzhen() {
		CalendarActivityListRequest request = new CalendarActivityListRequest();
		request.setCode("440300");
		List<CustomActivityBean> beans = new ArrayList<>();
		ActivityRepository.getInstance().fetchCalendarActivities(request, new HttpCallBack<CaclendarActivityResponse>() {
			@Override
			public void onResponse(CaclendarActivityResponse response, int id) {
				// Each week entry carries its own list of actives; they are appended in timeline
				// order, so card positions follow that order.
				for (CaclendarActivityResponse.ActivityWeekInfo day : response.getTimeLine()) beans.addAll(day.getActives());
			}
		});
		// The callback fills beans later, so the test waits until at least one activity has
		// arrived; a response with no actives would never end this wait.
		Wait.until(() -> !beans.isEmpty());
		return beans;
	}

	private static View bind(Activity activity, RecyclerView.Adapter<?> adapter, int position) {
		RecyclerView list = new RecyclerView(activity);
		list.setLayoutManager(new LinearLayoutManager(activity));
		list.setAdapter(adapter);
		activity.setContentView(list);
		// Lets the layout settle first, because findViewByPosition returns null for a position
		// that is not laid out.
		Wait.settle();
		return list.getLayoutManager().findViewByPosition(position);
	}

	private static String text(View card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void aCardShowsItsActivityAndOpensItsMiniProgramPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JumpUrlBean origin = new JumpUrlBean();
		origin.setOrigin("home");
		// Position 1 is the second activity in the flattened list; the origin "home" is checked in
		// the link below.
		View card = bind(activity, new ActivityCardOnlyOneAdapter(activity, origin, shenzhen(), null, "本周"), 1);
		assertEquals("TikTok Shop 深圳招商会", text(card, R.id.tv_title));
		// The card shows the label passed to the adapter, "本周", rather than a date.
		assertEquals("本周", text(card, R.id.tv_time));
		assertEquals("深圳", text(card, R.id.tv_address));
		// open for sign-up ("START"): no badge
		assertEquals(View.GONE, card.findViewById(R.id.tv_status).getVisibility());
		card.performClick();
		String link = shadowOf(activity).getNextStartedActivity().getStringExtra("linkUrl");
		// The link is URL-encoded (%2F is "/", %3F is "?", %3D is "="), so the mini link reads
		// pages/active/active?itemId=202; the trailing "&" ensures the id is exactly 202 and not a
		// longer one.
		assertTrue(link, link.contains("miniLink=pages%2Factive%2Factive%3FitemId%3D202&") && link.contains("origin=home"));
	}

	@Test
	public void aSeriesActivityShowsItsStatusAndOpensTheSeriesPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Position 2 is the third activity in the list, with the label "下周".
		View card = bind(activity, new OutSeaCalendarAdapter(activity, shenzhen(), new JumpUrlBean(), null, "下周"), 2);
		assertEquals("亚马逊品牌出海沙龙", text(card, R.id.tv_title));
		// On this card, tv_num carries the status text and is visible.
		assertEquals("即将开始", text(card, R.id.tv_num));
		assertEquals(View.VISIBLE, card.findViewById(R.id.tv_num).getVisibility());
		card.performClick();
		String link = shadowOf(activity).getNextStartedActivity().getStringExtra("linkUrl");
		// Decoded, the link reads pages/active/series?id=31&activeId=203: the series id together
		// with the activity's own id.
		assertTrue(link, link.contains("miniLink=pages%2Factive%2Fseries%3Fid%3D31%26activeId%3D203&"));
	}
}
