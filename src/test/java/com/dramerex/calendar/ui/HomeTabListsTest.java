/*
 * Robolectric tests for three home list tabs: the subject, video and ranking tabs. Each tab is
 * created through its newInstance with a nav built by nav(), then hosted alone in a bare activity
 * by host(), which MineSubscribeFragmentTest also uses. The tests run under a plain Application,
 * so the app's own start-up does not run, and setUp initialises AppContext and ARouter itself.
 * Paging is checked by counting adapter items after scrolls made the way a user scrolls.
 */
package com.dramerex.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.message.response.MessageNavResponse;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.dramerex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The list tabs of the home page, hosted alone: each shows the server's items for its type and pages on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTabListsTest {

	static {
		// Runs once, when the class loads, before any test or setUp.
		StubServer.start();
	}

	@Before
	public void setUp() {
		// With a plain Application the app's start-up code does not run, so these two are
		// initialised here before each test.
		AppContext.init(RuntimeEnvironment.getApplication());
		ARouter.init(RuntimeEnvironment.getApplication());
	}

	static <F extends Fragment> F host(F fragment) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment synchronously, so callers can read its view as soon as
		// host returns.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	static MessageNavResponse nav(String title, String type, String content) {
		MessageNavResponse nav = new MessageNavResponse();
		nav.setTitle(title);
		nav.setType(type);
		nav.setContent(content);
		return nav;
	}

	private static RecyclerView list(Fragment fragment) {
		return fragment.getView().findViewById(R.id.swipe_target);
	}

	/** scrolls the list to its end the way a user does, so the list's own paging rule runs */
	private static void scrollToEnd(RecyclerView list) {
		// The smooth scroll runs as animation frames on the looper; idling 5 seconds of looper
		// time lets it finish and the list's load-more rule react.
		list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	@Test
	public void subjectTabShowsItsSubjectsAndAppendsTheNextPage() {
		SubjectListFragment fragment = host(SubjectListFragment.newInstance(nav("专题", "subject", null), ""));
		RecyclerView list = list(fragment);
		// The first page holds 20 items.
		Wait.until(() -> list.getAdapter().getItemCount() == 20);
		assertNotNull(Views.withText(list, "专题 1 · 亚马逊旺季备货"));

		scrollToEnd(list);
		// The second page adds 5 items; the count still being 25 after another scroll and
		// Wait.settle shows that no further page was appended.
		Wait.until(() -> list.getAdapter().getItemCount() == 25);
		scrollToEnd(list);
		Wait.settle();
		assertEquals(25, list.getAdapter().getItemCount());
	}

	@Test
	public void videoTabShowsTheVideosAndAppendsUntilTheServersCount() {
		VideoListFragment fragment = host(VideoListFragment.newInstance(nav("视频", "video", null), ""));
		RecyclerView list = list(fragment);
		Wait.until(() -> list.getAdapter().getItemCount() == 20);
		assertNotNull(Views.withText(list, "视频 1 · 亚马逊旺季备货"));

		scrollToEnd(list);
		// Unlike the subject tab, the video tab's second page brings the count to 30.
		Wait.until(() -> list.getAdapter().getItemCount() == 30);
	}

	@Test
	public void rankingTabSwitchesBetweenTheArticleAndTheLiveHotLists() {
		RankingFragment fragment = host(RankingFragment.newInstance(nav("榜单", "ranking", null), ""));
		Wait.until(() -> Views.withText(fragment.getView(), "热文 1 · 亚马逊旺季备货") != null);

		// Both hot lists stay in the view tree, so the switch is checked with isShown rather than
		// by whether the text is found.
		Views.withText(fragment.getView(), "直播榜").performClick();
		Wait.until(() -> Views.withText(fragment.getView(), "直播 1 · TikTok 小店入门") != null);
		assertFalse(Views.withText(fragment.getView(), "热文 1 · 亚马逊旺季备货").isShown());

		Views.withText(fragment.getView(), "资讯榜").performClick();
		assertTrue(Views.withText(fragment.getView(), "热文 1 · 亚马逊旺季备货").isShown());
		assertFalse(Views.withText(fragment.getView(), "直播 1 · TikTok 小店入门").isShown());
	}
}
