/*
 * Shows a product purchase dialog with a header (logo, title, prices), an HTML description in a
 * WebView, and one row of selectable tags for each SKU property. bindProduct builds the product
 * bean and collects the distinct values of each property title into propertyValues. It then
 * preselects the tags of a default SKU, prices that SKU and builds the rows. Each tag tap goes to
 * selectTag, which records the value in selectedValues, looks for an in-stock SKU that matches
 * every picked value, and updates selectedSku, available and the shown prices. The buy button
 * reads selectedSku and available and either passes the SKU to the listener or shows a toast.
 */
package dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.services.response.ServiceOrderResponse;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.glide.ImageLoader;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.utils.ToastUtil;
import com.dramerex.lib_common.widgets.FlowLayout;
import com.dramerex.lib_common.widgets.TagAdapter;
import com.dramerex.lib_common.widgets.TagFlowLayout;
import com.dramerex.module_servicemarket.model.entities.response.SMProductBean;
import com.example.cifnews.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductBuyDialog extends BaseDialog {

    /**
     * Receives the chosen SKU from the buy button; if it is never set, buying only dismisses the
     * dialog.
     */
    private OnSkuSelectedListener listener;
    /**
     * Set only from the default SKU in bindProduct; tag taps do not change it.
     */
    private int stockCount;
    /**
     * Created in bindProduct, and updateSkuPrice writes SKU prices into it, so bindProduct must
     * run before any price update.
     */
    private SMProductBean product;
    /**
     * Passed as the count argument of onSkuSelected, so every purchase reports a count of 1.
     */
    private final int defaultIndex = 1;
    /**
     * Holds one TagFlowLayout per property row, in row order, so selectTag can reach the row of a
     * property index.
     */
    private final List<TagFlowLayout> tagLayouts = new ArrayList<>();
    /**
     * Maps each property title to its distinct values. For example, SKUs colored Red, Blue, Red
     * give [Blue, Red], because a repeated value is moved to the end.
     */
    private final HashMap<String, List<String>> propertyValues = new HashMap<>();
    /**
     * Maps each property row index to the value currently picked in that row. The keys run from 0
     * to rows minus 1, and selectTag relies on this when it loops up to the map's size.
     */
    private final HashMap<Integer, String> selectedValues = new HashMap<>();
    /**
     * The SKU the buy button submits; it is null after a pick that matched no in-stock SKU and
     * after a tag is deselected.
     */
    private ServiceOrderResponse.ProductInfoBean.SkusBean selectedSku = null;
    private TextView priceView;
    private TextView marketPriceView;
    /**
     * Starts true, so the default SKU priced in bindProduct can be bought without any tap.
     */
    private boolean available = true;

    public ProductBuyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        findViewById(R.id.sm_iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void updateStock(ServiceOrderResponse.ProductInfoBean.SkusBean skusBean) {
        stockCount = skusBean.getStockCount();
    }

    @SuppressLint("NewApi")
    private void buildPropertyViews(Context context, LinearLayout layout, List<ServiceOrderResponse.ProductInfoBean.SkusBean> selectedSkuList, HashMap<Integer, Integer> map) {
        List<ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean> propertiesBeans = selectedSkuList.get(0).getProperties();
        for (int i = 0; i < propertiesBeans.size(); i++) {
            ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean propertiesBean = propertiesBeans.get(i);
            View typeView = LayoutInflater.from(context).inflate(R.layout.sm_item_product_type, null);
            layout.addView(typeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvTitle = typeView.findViewById(R.id.sm_tv_title);
            TagFlowLayout flowLayout = typeView.findViewById(R.id.sm_flowLayout);
            tagLayouts.add(flowLayout);
            String title = propertiesBean.getTitle();
            tvTitle.setText(title);
            // Looked up by title in propertyValues, which bindProduct filled from the same SKUs;
            // the adapter makes one tag per value.
            List<String> values = propertyValues.get(title);
            TagAdapter<String> adapter = new TagAdapter<String>(values) {
                @Override
                public View getView(FlowLayout parent, int position, String item) {
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(DensityUtils2.dip2px(context, 2.0F),
                            DensityUtils2.dip2px(context, 5.0F),
                            DensityUtils2.dip2px(context, 2.0F),
                            0);
                    TextView checkBox = (TextView) LayoutInflater.from(context).inflate(R.layout.sm_item_select, null);
                    checkBox.setText(item);
                    checkBox.setLayoutParams(layoutParams);
                    return checkBox;
                }
            };
            flowLayout.setAdapter(adapter);
            // map holds the position of the default SKU's value in each row. A missing entry, or a
            // position beyond the list, falls back to the first tag: position 3 in a row of two
            // values selects tag 0.
            Integer index = map.get(i);
            if (index == null) {
                index = 0;
            }
            if (values != null) {
                if (values.size() > index) {
                    adapter.setSelectedList(index);
                } else {
                    adapter.setSelectedList(0);
                    index = 0;
                }
                // Seeds selectedValues with the preselected value, so selectTag can filter on
                // every row before the user has tapped them all.
                selectedValues.put(i, values.get(index));
            }

            // Copies the loop index, because the lambda can only capture an effectively final
            // value.
            int finalI = i;
            flowLayout.setOnTagClickListener((view, position, parent) ->
                    selectTag(flowLayout, values, finalI, selectedSkuList, view, position, parent));
        }
    }

    /**
     * Narrows the SKUs by each picked value in turn. The first pass keeps in-stock SKUs whose
     * properties hold that value; later passes drop kept SKUs whose properties lack their value.
     * Always returns false.
     */
    private boolean selectTag(TagFlowLayout parent, List<String> values, int propertyIndex, List<ServiceOrderResponse.ProductInfoBean.SkusBean> selectedSkuList, View view, int tagPosition, FlowLayout flowLayout) {
        // A tapped position that is in the row's selected list counts as a pick; any other tap
        // takes the cleared-selection branch at the end.
        if (parent.getSelectedList().contains(tagPosition)) {
            selectedSku = null;
            if (values != null) {
                List<ServiceOrderResponse.ProductInfoBean.SkusBean> skus = new ArrayList<>();
                String value = values.get(tagPosition);
                selectedValues.put(propertyIndex, value);
                // Loops over keys 0 to size minus 1, so each row must have an entry. Example: {0:
                // Red, 1: M}, and tapping L in row 1 gives {0: Red, 1: L}. Pass 0 keeps in-stock
                // SKUs holding Red, and pass 1 then drops those without L.
                for (int i = 0; i < selectedValues.size(); i++) {
                    String describe = selectedValues.get(i);
                    if (i == 0) {
                        for (int j = 0; j < selectedSkuList.size(); j++) {
                            ServiceOrderResponse.ProductInfoBean.SkusBean skusBean = selectedSkuList.get(j);
                            if (skusBean.getStockCount() > 0) {
                                List<ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean> propertiesBeans = skusBean.getProperties();
                                for (int n = 0; n < propertiesBeans.size(); n++) {
                                    String v = propertiesBeans.get(n).getValue();
                                    if (v.equals(describe)) {
                                        // Removing before adding keeps a SKU only once when
                                        // several of its properties equal the value.
                                        skus.remove(skusBean);
                                        skus.add(skusBean);
                                    }
                                }
                            }
                        }
                    } else {
                        // Walks the list backwards so removing a SKU that lacks this value does
                        // not skip the next one.
                        for (int j = skus.size() - 1; j >= 0; j--) {
                            ServiceOrderResponse.ProductInfoBean.SkusBean skusBean = skus.get(j);
                            boolean matched = false;
                            if (skusBean.getStockCount() > 0) {
                                List<ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean> propertiesBeans = skusBean.getProperties();
                                for (int n = 0; n < propertiesBeans.size(); n++) {
                                    String v = propertiesBeans.get(n).getValue();
                                    if (v.equals(describe)) {
                                        matched = true;
                                    }
                                }
                            }
                            if (!matched) {
                                skus.remove(j);
                            }
                        }
                    }
                }

                // Among the remaining SKUs, the last in-stock one that holds the tapped value
                // becomes selectedSku, because the break only leaves the inner loop.
                for (int i = 0; i < skus.size(); i++) {
                    ServiceOrderResponse.ProductInfoBean.SkusBean skusBean = skus.get(i);
                    if (skusBean.getStockCount() > 0) {
                        List<ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean> propertiesBeans = skusBean.getProperties();

                        for (int j = 0; j < propertiesBeans.size(); j++) {
                            String v = propertiesBeans.get(j).getValue();
                            if (v.equals(value)) {
                                selectedSku = skusBean;
                                break;
                            }
                        }
                    }
                }
            }
            // selectedSku is null when no in-stock SKU matched this time, which takes the
            // out-of-stock path.
            if (selectedSku != null) {
                updateSkuPrice(selectedSku);
                available = true;
            } else {
                // Disables the view of the tapped tag in its own row.
                tagLayouts.get(propertyIndex).getChildAt(tagPosition).setEnabled(false);
                ToastUtil.show("暂无存货");
                available = false;
            }
        } else {
            // With no pick, the buy button asks the user to choose a product instead of buying.
            available = false;
            selectedSku = null;
        }
        return false;
    }

    /**
     * Copies the SKU's sell and market prices into product, then shows the formatted strings that
     * product returns; an empty string hides that view. Needs product, priceView and
     * marketPriceView, which bindProduct sets before its first call.
     */
    private void updateSkuPrice(ServiceOrderResponse.ProductInfoBean.SkusBean skusBean) {
        if (skusBean != null) {
            product.setPrice(skusBean.getSellPrice());
            product.setMarketPrice(skusBean.getMarketPrice());
            selectedSku = skusBean;
            if (!TextUtils.isEmpty(product.getPriceStr())) {
                priceView.setText(product.getPriceStr());
                priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(product.getMarketPriceStr())) {
                marketPriceView.setText(product.getMarketPriceStr());
                marketPriceView.setVisibility(View.VISIBLE);
                // setPaintFlags replaces all of the view's paint flags with the strike-through
                // flag.
                marketPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                marketPriceView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the dialog for one product and wires both the tag rows and the buy button, so nothing
     * can be bought until it has run. selectedSkuIds limits the offered SKUs by code,
     * selectedSkuId chooses the default SKU, and details is the HTML for the description.
     */
    @SuppressLint("MissingInflatedId")
    public void bindProduct(Context context, ServiceOrderResponse.ProductInfoBean productInfo,
                            List<String> selectedSkuIds,
                            String selectedSkuId,
                            String details) {
        FrameLayout frameLayout = findViewById(R.id.sm_frame);
        TextView title = findViewById(R.id.sm_product_description_title);
        // The header is inflated without a parent and then added to sm_frame; its price views are
        // the ones updateSkuPrice later writes to.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_service_product, null, false);
        product = new SMProductBean();
        product.setName(productInfo.getTitle());
        String logoUrl = productInfo.getLogo();
        product.setImgUrl(logoUrl);
        product.setDescription("");

        ImageView ivProductIcon = view.findViewById(R.id.sm_iv_product_icon);
        TextView tvProductTitle = view.findViewById(R.id.sm_tv_product_title);
        TextView tvProductContent = view.findViewById(R.id.sm_tv_product_content);
        priceView = view.findViewById(R.id.sm_tv_price);
        marketPriceView = view.findViewById(R.id.sm_tv_origin_price);
        ImageLoader.with(context).load(logoUrl).centerCrop().into(ivProductIcon);
        tvProductTitle.setText(productInfo.getTitle());
        tvProductContent.setText("");

        frameLayout.addView(view);

        LinearLayout layout = findViewById(R.id.sm_dialog_linear);
        //加载商品详情
        WebView product_description_webView = findViewById(R.id.product_description_webView);
        WebSettings settings = product_description_webView.getSettings();
        // Lets the description load http resources even inside otherwise secure content.
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        product_description_webView.setWebChromeClient(new WebChromeClient());
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultFontSize(18);
        if (!TextUtils.isEmpty(details)) {
            title.setVisibility(View.VISIBLE);
            product_description_webView.setVisibility(View.VISIBLE);
            // Adds width 100% and auto height to every img tag, so images scale to the WebView's
            // width.
            String data = details.replace("<img", "<img height=\"auto\"; width=\"100%\"");
            product_description_webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        } else {
            title.setVisibility(View.GONE);
            product_description_webView.setVisibility(View.GONE);
        }
        product_description_webView.setWebViewClient(new WebViewClient() {

            // 详情中的链接交给路由处理，不在当前WebView中打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", s)
                        .navigation(context);
                return true;
            }
        });
        List<ServiceOrderResponse.ProductInfoBean.SkusBean> skus = productInfo.getSkus();
        // Without a SKU list the dialog closes at once, and the buy button is never wired.
        if (skus == null) {
            dismiss();
            return;
        }

        ArrayList<ServiceOrderResponse.ProductInfoBean.SkusBean> selectedSkuList = new ArrayList<>();
        // A non-empty selectedSkuIds keeps only the SKUs whose code appears in it, in the order of
        // skus; null or empty keeps them all.
        if (selectedSkuIds != null && selectedSkuIds.size() > 0) {
            for (int i = 0; i < skus.size(); i++) {
                ServiceOrderResponse.ProductInfoBean.SkusBean sku = skus.get(i);
                String code = sku.getCode();
                for (int j = 0; j < selectedSkuIds.size(); j++) {
                    if (selectedSkuIds.get(j).equals(code)) {
                        selectedSkuList.add(sku);
                        break;
                    }
                }
            }
        } else {
            selectedSkuList.addAll(skus);
        }

        // index stays 0 unless a SKU code equals selectedSkuId; if several match, the last one
        // wins.
        int index = 0;
        HashMap<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < selectedSkuList.size(); i++) {
            ServiceOrderResponse.ProductInfoBean.SkusBean skusBean = selectedSkuList.get(i);
            List<ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean> propertiesBeans = skusBean.getProperties();
            if (!TextUtils.isEmpty(selectedSkuId)) {
                String code = skusBean.getCode();
                if (code.equals(selectedSkuId)) {
                    index = i;
                }
            }
            for (int j = 0; j < propertiesBeans.size(); j++) {
                ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean bean = propertiesBeans.get(j);
                String key = bean.getTitle();
                String value = bean.getValue();
                List<String> valuesList = propertyValues.get(key);
                if (valuesList == null) {
                    valuesList = new ArrayList<>();
                }
                // Removing then adding keeps each value once and moves a repeated value to the end
                // of its list.
                valuesList.remove(value);
                valuesList.add(value);
                propertyValues.put(key, valuesList);
            }
        }

        // False only when the code filter left no SKU. In that case no rows are built, nothing is
        // priced, and the buy button just dismisses because selectedSku is null.
        if (selectedSkuList.size() > index) {
            ServiceOrderResponse.ProductInfoBean.SkusBean defaultSku = selectedSkuList.get(index);
            updateSkuPrice(defaultSku);
            updateStock(defaultSku);
            List<ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean> propertiesBeans = defaultSku.getProperties();
            for (int i = 0; i < propertiesBeans.size(); i++) {
                ServiceOrderResponse.ProductInfoBean.SkusBean.PropertiesBean bean = propertiesBeans.get(i);
                String key = bean.getTitle();
                String value = bean.getValue();
                List<String> valuesList = propertyValues.get(key);
                if (valuesList != null) {
                    // Finds where the default SKU's value sits in its row: a default of Red in
                    // [Blue, Red] preselects tag 1.
                    int select = valuesList.indexOf(value);
                    map.put(i, select);
                } else {
                    map.put(i, 0);
                }
            }
            buildPropertyViews(context, layout, selectedSkuList, map);
        }

        TextView tvBuy = findViewById(R.id.sm_buy);
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When available is true and selectedSku is set, the SKU and count 1 go to the
                // listener; either way the dialog closes.
                if (available) {
                    if (listener != null && selectedSku != null) {
                        listener.onSkuSelected(defaultIndex, selectedSku);
                    }
                    dismiss();
                } else {
                    if (selectedSku == null) {
                        ToastUtil.show("请选择商品");
                    } else {
                        ToastUtil.show("暂无存货");
                    }
                }
            }
        });
    }

    public void setOnSkuSelectedListener(OnSkuSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_produce_buy;
    }

    @Override
    public int getWindowAnimation() {
        return com.vhall.uilibs.R.style.pickView;
    }

    /**
     * Callback used by the buy button; count always receives defaultIndex from this class.
     */
    public interface OnSkuSelectedListener {
        void onSkuSelected(int count, ServiceOrderResponse.ProductInfoBean.SkusBean sku);
    }

}
