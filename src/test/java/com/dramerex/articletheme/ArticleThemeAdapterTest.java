/*
 * Checks one theme row of the theme adapter inside a bare RecyclerView. With a sign-in token set,
 * tapping the subscribe text turns the row to subscribed, raises its count by one and opens the
 * recommended-theme block beneath it. Tapping the row then starts the theme page with a
 * JumpUrlBean extra. The stub server is started from a static block and answers the adapter's
 * requests, and logout runs after the test.
 */
package com.dramerex.articletheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.articletheme.adapter.ArticleThemeAdapter;
import com.dramerex.data.articletheme.response.ArticleThemeListResponse.ArticleThemeInfo;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The theme rows (hosted in a plain list): subscribing a row opens its recommended themes beneath it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleThemeAdapterTest {

	static {
		// Runs when the class loads, so the server is up before any view is built.
		StubServer.start();
	}

	@After
	public void signOut() {
		// Runs logout after each test, because the test writes a sign-in token into the shared
		// preferences.
		AppPreferenceManager.getInstance().logout();
	}

	@Test
	public void subscribingARowShowsItSubscribedWithItsRecommendedThemes() {
		// Writes a token before the row is built, so the subscribe tap is made as a signed-in
		// user.
		AppPreferenceManager.getInstance().putString(AppPreferenceManager.KEY_TOKEN, "article-theme-row-test");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArticleThemeInfo theme = new ArticleThemeInfo();
		theme.setId(4);
		theme.setTitle("独立站运营");
		// 532 is the base for the count assertion below: one subscribe makes it 533, shown as
		// "533人已订阅".
		theme.setDisplayNumber(532);
		List<ArticleThemeInfo> rows = new ArrayList<>();
		rows.add(theme);
		RecyclerView list = new RecyclerView(activity);
		list.setLayoutManager(new LinearLayoutManager(activity));
		// An empty JumpUrlBean is passed; the click at the end only checks that an extra of this
		// class is sent.
		list.setAdapter(new ArticleThemeAdapter(activity, rows, new JumpUrlBean(), false));
		activity.setContentView(list);
		// Binding happens on a later layout pass, so the test waits until position 0 has a view
		// holder.
		Wait.until(() -> list.findViewHolderForAdapterPosition(0) != null);

		View row = list.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("订阅", ((TextView) row.findViewById(R.id.tv_subscribe)).getText().toString());
		row.findViewById(R.id.tv_subscribe).performClick();
		// The test polls isShowRecome on the same ArticleThemeInfo object that sits in rows, so
		// the model's change is seen before the view's.
		Wait.until(() -> theme.isShowRecome());
		// The holder is looked up again on each poll instead of reusing row, since the adapter may
		// rebind the position after the state changes.
		Wait.until(() -> list.findViewHolderForAdapterPosition(0) != null
				&& list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lyrecome).getVisibility() == View.VISIBLE);
		View shown = list.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("已订阅", ((TextView) shown.findViewById(R.id.tv_subscribe)).getText().toString());
		// 532 + 1 = 533, with the subscriber suffix appended.
		assertEquals("533人已订阅", ((TextView) shown.findViewById(R.id.tv_num)).getText().toString());
		// the themes related to it (the followed theme itself is not among them)
		assertEquals(2, ((RecyclerView) shown.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());
		// the row opens the theme's page with the bean the page reads back
		shown.performClick();
		// Compares only the class of the "filterbean" extra, not its fields.
		assertEquals(JumpUrlBean.class, shadowOf(activity).getNextStartedActivity().getSerializableExtra("filterbean").getClass());
	}
}
