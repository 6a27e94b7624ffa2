package com.dramerex.community;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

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

/** /operational/toppic shows the first page of the key's super-topics under a blank header. */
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
		Wait.until(() -> list.getAdapter().getItemCount() == 11);
		list.measure(1080, 20000);
		list.layout(0, 0, 1080, 20000);
		assertNotNull(Views.withText(list, "超话1"));
	}
}
