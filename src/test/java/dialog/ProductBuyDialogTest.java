/*
 * Shows ProductBuyDialog on a bare activity with a product parsed from JSON and records in picked
 * each SKU that the listener receives. The tests pick property values by tapping their texts and
 * then tap sm_buy. A full choice in stock reaches the listener and closes the sheet. A sold-out
 * combination or a deselected value leaves picked empty and shows a toast.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dramerex.data.services.response.ServiceOrderResponse;
import com.dramerex.testutil.Views;
import com.example.cifnews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The buy sheet: a SKU picked by its property values reaches the listener when bought. */
@RunWith(RobolectricTestRunner.class)
public class ProductBuyDialogTest {

	/**
	 * The closing ']}' is left off so that sheet(moreSkus) can append SKUs before closing the
	 * array. fastjson accepts the unquoted keys and the single quotes.
	 */
	private static final String PRODUCT = "{id:801,title:'独立站建站服务',skus:["
			+ "{code:'std-1y',stockCount:5,sellPrice:2999,marketPrice:3999,properties:[{title:'版本',value:'标准版'},{title:'时长',value:'一年'}]},"
			+ "{code:'pro-1y',stockCount:3,sellPrice:5999,marketPrice:6999,properties:[{title:'版本',value:'专业版'},{title:'时长',value:'一年'}]}";

	/** the professional edition for two years is sold out */
	private static final String SOLD_OUT_TWO_YEARS = ",{code:'pro-2y',stockCount:0,sellPrice:9999,marketPrice:11999,properties:[{title:'版本',value:'专业版'},{title:'时长',value:'两年'}]}";

	/**
	 * Filled by the listener in call order. It is an instance field, so JUnit starts each test
	 * with it empty.
	 */
	private final List<ServiceOrderResponse.ProductInfoBean.SkusBean> picked = new ArrayList<>();

	private ProductBuyDialog sheet() {
		// An empty suffix leaves the two SKUs std-1y and pro-1y.
		return sheet("");
	}

	private ProductBuyDialog sheet(String moreSkus) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ProductBuyDialog dialog = new ProductBuyDialog(activity);
		// With std-1y passed here, its sell price 2999 is the first one shown, as the first test
		// checks.
		dialog.bindProduct(activity, JSON.parseObject(PRODUCT + moreSkus + "]}", ServiceOrderResponse.ProductInfoBean.class), null, "std-1y", "");
		dialog.setOnSkuSelectedListener((count, sku) -> picked.add(sku));
		dialog.show();
		return dialog;
	}

	@Test
	public void aPickedSkuReachesTheListener() {
		ProductBuyDialog dialog = sheet();
		View root = dialog.getWindow().getDecorView();
		assertNotNull(Views.withText(root, "￥2999"));

		// 专业版 together with the still-selected 一年 matches pro-1y, so the price changes to 5999.
		Views.withText(root, "专业版").performClick();
		assertNotNull(Views.withText(root, "￥5999"));
		dialog.findViewById(R.id.sm_buy).performClick();
		assertEquals(1, picked.size());
		assertEquals("pro-1y", picked.get(0).getCode());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aChoiceWithNoSkuInStockBuysNothing() {
		ProductBuyDialog dialog = sheet(SOLD_OUT_TWO_YEARS);
		View root = dialog.getWindow().getDecorView();
		Views.withText(root, "专业版").performClick();
		// 专业版 with 两年 matches pro-2y, whose stockCount is 0.
		Views.withText(root, "两年").performClick();
		// The looper is idled before the latest toast is read.
		ShadowLooper.idleMainLooper();
		assertEquals("暂无存货", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.sm_buy).performClick();
		assertEquals(0, picked.size());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void aDeselectedValueAsksForAChoice() {
		ProductBuyDialog dialog = sheet();
		View root = dialog.getWindow().getDecorView();
		Views.withText(root, "专业版").performClick();
		// A second tap on the same value deselects it, so no SKU is fully chosen.
		Views.withText(root, "专业版").performClick();
		dialog.findViewById(R.id.sm_buy).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		assertEquals(0, picked.size());
	}
}
