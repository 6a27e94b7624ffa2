/*
 * Covers two service order pages, each opened through its ARouter path and built from the intent
 * recorded on the shadow application: the user's order list and one order's details. The stub
 * server's order SO20260001 supplies a row with price, SKU text and status, a trading service that
 * opens the buy sheet, a form service that opens its form for a result, and an ad. An empty token
 * and order SO404 give refusals. Each test runs the main looper until a known text appears,
 * because the lists fill only after the server answers.
 */
package com.dramerex.services.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.main.controller.ArouterFilterActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dialog.ProductBuyDialog;

/** The user's service orders (MyServiceOrderAdapter) and one order's services and ads (ServiceOrderAdapter, ServiceAdAdapter). */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderPagesTest {

	static {
		// Runs once, at class load, so the server answers the pages' first requests.
		StubServer.start();
	}

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() {
		// commit is synchronous, so every page built afterwards sees the signed-in token.
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", "token-10001").commit();
	}

	@Test
	public void myOrdersListTheUsersOrdersAndARowOpensItsOrder() {
		ARouter.getInstance().build("/app/service/myorder").navigation(app);
		MyServiceOrderActivity activity = Robolectric.buildActivity(MyServiceOrderActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		RecyclerView list = activity.findViewById(R.id.rv_services);
		// The adapter can be set before any row is bound, so the test also waits for a row's text.
		Wait.until(() -> list.getAdapter() != null && Views.withText(list, "独立站建站服务") != null);

		assertNotNull(Views.withText(list, "实付款￥2999"));
		// The expected text keeps its trailing space, because Views.withText matches the whole
		// text exactly.
		assertNotNull(Views.withText(list, "标准版 一年 "));
		assertNotNull(Views.withText(list, "待付款"));

		// The first child is the row of the first order. Its click puts that order's number on the
		// intent for the details page.
		list.getChildAt(0).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ServiceOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("SO20260001", next.getStringExtra("orderNo"));
	}

	@Test
	public void anOrderListsItsServicesAndAdsAndATradingServiceOpensTheBuySheet() {
		ARouter.getInstance().build("/app/service/orderdetails").withString("orderNo", "SO20260001").navigation(app);
		ServiceOrderDetailsActivity activity = Robolectric.buildActivity(ServiceOrderDetailsActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		View page = activity.getWindow().getDecorView();
		// Services and ads lie in one scrolling page, so the search starts from the window's decor
		// view.
		Wait.until(() -> Views.withText(page, "跨境收款") != null);
		assertNotNull(Views.withText(page, "续费升级"));
		assertNotNull(Views.withText(page, "提交建站需求"));
		assertNotNull(Views.withText(page, "最热"));

		((View) Views.withText(page, "续费升级").getParent()).performClick();
		// The click went to the parent of the service title, the row. For a trading service that
		// row shows the buy sheet.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProductBuyDialog);
		// The dialog has its own window, so its prices are searched from that window's decor view:
		// the sell price and the market price.
		View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(Views.withText(sheet, "￥2999"));
		assertNotNull(Views.withText(sheet, "￥3999"));
	}

	/** an unfinished form service of an order opened without an origin opens its form for a result */
	@Test
	public void aFormServiceOpensItsFormForAResult() {
		ARouter.getInstance().build("/app/service/orderdetails").withString("orderNo", "SO20260001").navigation(app);
		ServiceOrderDetailsActivity activity = Robolectric.buildActivity(ServiceOrderDetailsActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		View page = activity.getWindow().getDecorView();
		Wait.until(() -> Views.withText(page, "提交建站需求") != null);

		((View) Views.withText(page, "提交建站需求").getParent()).performClick();
		ShadowActivity.IntentForResult form = shadowOf(activity).getNextStartedActivityForResult();
		// The form is started for a result with request code 99, not with a plain start.
		assertEquals(99, form.requestCode);
		assertEquals(ArouterFilterActivity.class.getName(), form.intent.getComponent().getClassName());
		// Only the prefix is checked, since more query text may follow the spm parameter.
		assertTrue(form.intent.getStringExtra("linkUrl").startsWith(StubServer.start() + "/h5/form/2001?spm=b4.p10"));
	}

	/** a refused request (signed out, an unknown order) takes the loading cover away with its message */
	@Test
	public void aRefusedRequestLeavesThePageUsable() {
		// The token is emptied before the page is built, so the list's first request is refused.
		AppPreferenceManager.getInstance().getPreferences().edit().putString("token", "").commit();
		ARouter.getInstance().build("/app/service/myorder").navigation(app);
		MyServiceOrderActivity orders = Robolectric.buildActivity(MyServiceOrderActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		Wait.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal message, the base loading cover must no longer show, or the page would
		// stay blocked.
		assertFalse(orders.findViewById(R.id.base_loading_progress).isShown());

		// Restores the token for the second half, so the next refusal comes from the unknown order
		// alone.
		signIn();
		ARouter.getInstance().build("/app/service/orderdetails").withString("orderNo", "SO404").navigation(app);
		ServiceOrderDetailsActivity order = Robolectric.buildActivity(ServiceOrderDetailsActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		// SO404 is not an order in the stub data, so the details request is refused with the
		// server's message.
		Wait.until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(order.findViewById(R.id.base_loading_progress).isShown());
	}
}
