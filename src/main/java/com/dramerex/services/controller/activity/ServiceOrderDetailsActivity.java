/*
 * Shows one service order. onCreate reads the order number and origin bean from the intent, sets
 * up two lists and calls loadOrder, whose reply goes to showOrder. showOrder fills the title and
 * the services list, then requests the order page's ads and builds the ads list from their
 * contents. Once setCurrentService has been called, a result with request code 99 loads the order
 * again, which rebuilds both adapters.
 */
package com.dramerex.services.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramerex.data.services.response.ServiceOrderResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.request.AdRequestManager;
import com.dramerex.service.serviceorder.ServiceAdAdapter;
import com.dramerex.services.api.ServiceApi;
import com.dramerex.x.serviceorder.ServiceOrderAdapter;
import com.example.cifnews.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One service order (extra "orderNo"): its product, the services it holds (ServiceOrderAdapter) and
 * the ads of the order page (ServiceAdAdapter). A service whose form was sent (request code 99)
 * loads the order again.
 */
@Route(path = "/app/service/orderdetails")
public class ServiceOrderDetailsActivity extends BaseActivity {

    /**
     * Ad slot key passed to AdRequestManager for the ads shown below the services.
     */
    public static final String AD_KEY = "app_service_order";

    private String orderNo;
    private JumpUrlBean jumpUrl;
    /**
     * Stays null until setCurrentService is called, and onActivityResult reloads only when it is
     * non-null.
     */
    private ServiceOrderResponse.ServicesBean currentService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order_details);
        orderNo = getIntent().getStringExtra("orderNo");
        // A caller must pass the bean under the key "OriginBean"; when it is absent, jumpUrl is
        // null and both adapters get null.
        jumpUrl = (JumpUrlBean) getIntent().getSerializableExtra("OriginBean");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        ((RecyclerView) findViewById(R.id.rv_services)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewById(R.id.rv_service_ads)).setLayoutManager(new LinearLayoutManager(this));
        // loadOrder does not show the loading view itself, so reloads from onActivityResult run
        // without it while its dismiss calls still run.
        showLoadingView();
        loadOrder();
    }

    /** the service whose form was opened last, for the form's result */
    public void setCurrentService(ServiceOrderResponse.ServicesBean service) {
        currentService = service;
    }

    private void loadOrder() {
        ServiceApi.getInstance().getOrderDetails(orderNo, new HttpCallBack<ServiceOrderResponse>() {
            @Override
            public void onResponse(ServiceOrderResponse order, int id) {
                dismissLoadingView();
                // A null order, or a reply that lands after finish, leaves the views as they were.
                if (order != null && !isFinishing()) {
                    showOrder(order);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingView();
            }
        });
    }

    private void showOrder(ServiceOrderResponse order) {
        // A missing product gives an empty title, and the null product is still handed to
        // ServiceOrderAdapter.
        ServiceOrderResponse.ProductInfoBean product = order.getProductInfo();
        ((TextView) findViewById(R.id.tv_title)).setText(product == null ? "" : product.getTitle());
        // A null services list becomes an empty one so the adapter always gets a list; the
        // serviceId extra defaults to 0 when absent.
        List<ServiceOrderResponse.ServicesBean> services = order.getServices() == null
                ? new ArrayList<>() : order.getServices();
        ((RecyclerView) findViewById(R.id.rv_services)).setAdapter(new ServiceOrderAdapter(this, services, product,
                order, getIntent().getIntExtra("serviceId", 0), jumpUrl));
        // Ads are requested on every showOrder, so each reload fetches them again and replaces the
        // ads adapter.
        AdRequestManager.getInstance().requestAdvert(AD_KEY, "", "", new HttpCallBack<AdvertisSystemResponse>() {
            @Override
            public void onResponse(AdvertisSystemResponse response, int id) {
                // Flattens the contents of every returned block into one list. Blocks with null
                // contents add nothing, and a null response or data gives an empty list; for
                // example, blocks with 2, null and 3 contents give 5 rows.
                List<AdvertisSystemResponse.AdvertisData.ContentsBean> contents = new ArrayList<>();
                if (response != null && response.getData() != null) {
                    for (AdvertisSystemResponse.AdvertisData block : response.getData()) {
                        if (block.getContents() != null) {
                            contents.addAll(block.getContents());
                        }
                    }
                }
                ((RecyclerView) findViewById(R.id.rv_service_ads)).setAdapter(new ServiceAdAdapter(
                        ServiceOrderDetailsActivity.this, contents, order, jumpUrl, new SystemAdBean()));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so even a canceled form returned under request code
        // 99 reloads the order once a service is set.
        if (requestCode == 99 && currentService != null) {
            loadOrder();
        }
    }

    @Override
    public String getScreenUrl() {
        // Carries the order number; if the extra was missing, the concatenation appends the text
        // null.
        return "cifnewsdata://page/service/orderdetails?orderNo=" + orderNo;
    }

    @Override
    public JSONObject getTrackProperties() {
        return null;
    }
}
