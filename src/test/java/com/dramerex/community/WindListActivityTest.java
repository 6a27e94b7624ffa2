/*
 * Two checks on the ranking page. First, WindListActivity, made visible so that its window lays
 * out, loads two groups from the stub server as tabs, shows the first group's list, and switches
 * the ViewPager when the second tab is selected. Second, every activity route registered by
 * ARouter's generated group classes resolves to an activity the package manager knows.
 */
package com.dramerex.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.utils.ClassUtils;
import com.dramerex.stubserver.StubServer;
import com.dramerex.testutil.Views;
import com.dramerex.testutil.Wait;
import com.dramerex.windlist.controller.activity.WindListActivity;
import com.example.cifnews.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** /wind/list shows the ranking groups as tabs; picking a tab shows that group's list. It, like every routed page, is declared. */
@RunWith(RobolectricTestRunner.class)
public class WindListActivityTest {

	static {
		StubServer.start();
	}

	/** lays the screen out (lists bind rows only then) and looks for the text */
	private static boolean shown(View root, String text) {
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		return Views.withText(root, text) != null;
	}

	@Test
	public void showsGroupsAsTabsAndSwitches() {
		// visible() attaches the decor view to a window, which the layout checks in shown() rely
		// on.
		WindListActivity page = Robolectric.buildActivity(WindListActivity.class).setup().visible().get();
		TabLayout tabs = page.findViewById(R.id.tablayout);
		Wait.until(() -> tabs.getTabCount() == 2);
		View root = page.getWindow().getDecorView();
		assertNotNull(Views.withText(tabs, "新锐榜"));
		Wait.until(() -> shown(root, "独立站出海"));
		assertNotNull(Views.withText(root, "近7日最受关注的跨境风口"));

		// Selecting the tab moves the pager at once, so its current item is checked with no wait;
		// the second group's rows are then waited for.
		tabs.getTabAt(1).select();
		ViewPager pager = page.findViewById(R.id.viewpager);
		assertEquals(1, pager.getCurrentItem());
		Wait.until(() -> shown(root, "中东市场"));
	}

	/** every activity that ARouter routes to, /wind/list among them, is declared in the manifest */
	@Test
	public void everyRoutedActivityIsDeclared() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Map<String, RouteMeta> routes = new HashMap<>();
		// Lists the classes ARouter generated into its routes package. Only group classes, whose
		// names contain "$$Group$$", are instantiated, and each loadInto adds its paths and
		// RouteMeta entries to the map.
		for (String name : ClassUtils.getFileNameByPackageName(app, "com.alibaba.android.arouter.routes")) {
			if (name.contains("$$Group$$")) ((IRouteGroup) Class.forName(name).getConstructor().newInstance()).loadInto(routes);
		}
		assertEquals(WindListActivity.class, routes.get("/wind/list").getDestination());
		for (RouteMeta route : routes.values()) {
			// getActivityInfo throws NameNotFoundException for an activity that is not declared,
			// which fails the test; routes of other types are skipped.
			if (route.getType() == RouteType.ACTIVITY) app.getPackageManager().getActivityInfo(new ComponentName(app, route.getDestination()), 0);
		}
	}
}
