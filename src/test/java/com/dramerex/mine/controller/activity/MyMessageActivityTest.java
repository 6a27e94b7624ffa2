/*
 * Opens the messages activity with a stored token and an evaluation-count extra, then checks
 * through the pager that the server's replies to the user and the user's own comments appear.
 * open() stores the token, builds the activity and keeps it in the field that page() and shown()
 * read, so each test must call open() before those helpers. The first test deletes a comment in
 * edit mode and then reopens the activity to check that the deletion reached the server. The
 * second checks the empty state for a user with no replies.
 */
package com.dramerex.mine.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.example.cifnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The messages page: replies to the user and the user's comments from the server, the edit toggle. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

	static {
		StubServer.start();
	}

	private MyMessageActivity activity;

	/**
	 * A null token skips the write and leaves whatever token the preferences already hold.
	 */
	private MyMessageActivity open(String token) {
		if (token != null) AppPreferenceManager.getInstance().putString(AppPreferenceManager.KEY_TOKEN, token);
		// The evalucount extra of 2 is the number the first tab label shows, as in 评价我的(2).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class).putExtra("evalucount", 2);
		activity = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
		return activity;
	}

	private TextView shown(String text) {
		// Blocks until the text appears anywhere in the pager, then looks it up again to return
		// the view itself.
		Wait.until(() -> Views.withText(page(), text) != null);
		return Views.withText(page(), text);
	}

	/** the pager with both tabs' lists */
	private View page() {
		return activity.findViewById(R.id.viewpager);
	}

	@Test
	public void repliesThenMyCommentsWhichEditModeDeletes() {
		open("token-10001");
		assertEquals("评价我的(2)", ((TextView) activity.findViewById(R.id.textmypingjia)).getText().toString());
		shown("跨境老王 回复了你");
		shown("请问有完整报告吗？");

		activity.findViewById(R.id.textmytoast).performClick();
		// Clicking the second tab label moves the pager to page 1, and on that page the edit
		// toggle becomes visible.
		assertEquals(1, ((ViewPager) page()).getCurrentItem());
		TextView edit = activity.findViewById(R.id.topediteview);
		assertEquals(View.VISIBLE, edit.getVisibility());
		TextView comment = shown("干货满满，收藏了。");
		View delete = ((View) comment.getParent()).findViewById(R.id.tv_comment_delete);
		// Delete buttons stay hidden until edit mode is switched on.
		assertEquals(View.GONE, delete.getVisibility());

		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		// Lets the list rebind after the toggle before the delete button's visibility is read.
		Wait.settle();
		assertEquals(View.VISIBLE, ((View) shown("干货满满，收藏了。").getParent()).findViewById(R.id.tv_comment_delete).getVisibility());
		((View) shown("干货满满，收藏了。").getParent()).findViewById(R.id.tv_comment_delete).performClick();
		// The row leaves the list only after the delete completes, while the other comment has to
		// remain.
		Wait.until(() -> Views.withText(page(), "干货满满，收藏了。") == null);
		assertNotNull(shown("期待下一期直播。"));

		// the server no longer has it
		activity.finish();
		// A new activity has to load the list again, and the second tab has to be selected again
		// before its comments can be read.
		open("token-10001").findViewById(R.id.textmytoast).performClick();
		shown("期待下一期直播。");
		assertNull(Views.withText(page(), "干货满满，收藏了。"));
	}

	@Test
	public void aUserWithoutRepliesSeesTheEmptyState() {
		open("token-10002");
		// User 10002 has no replies on the server, so the first tab shows its empty-state text.
		shown("暂无回复");
	}
}
