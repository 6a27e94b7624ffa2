/*
 * Shows the signed-in user's service orders. onCreate sets up the list, shows the loading view and
 * asks ServiceApi for the orders, and the reply fills the orders list that the adapter was built
 * around. The adapter is attached only once a reply arrives, so after an error the list has no
 * adapter.
 */
package com.dramerex.services.controller.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.data.services.response.MyServiceOrderResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.service.serviceorder.MyServiceOrderAdapter;
import com.dramerex.services.api.ServiceApi;
import com.example.cifnews.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The signed-in user's service orders (MyServiceOrderAdapter rows); a row opens the order.
 */
@Route(path = "/app/service/myorder")
public class MyServiceOrderActivity extends BaseActivity {

    /**
     * Shared by reference with MyServiceOrderAdapter and refilled in place on each reply.
     */
    private final List<MyServiceOrderResponse.DataBeanX> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service_order);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.rv_services);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The FILTERBEAN extra may be absent, which hands the adapter null.
        MyServiceOrderAdapter adapter = new MyServiceOrderAdapter(this, orders,
                (JumpUrlBean) getIntent().getSerializableExtra(ArouterKeys.FILTERBEAN));
        showLoadingView();
        ServiceApi.getInstance().getMyOrders(new HttpCallBack<List<MyServiceOrderResponse.DataBeanX>>() {
            @Override
            public void onResponse(List<MyServiceOrderResponse.DataBeanX> response, int id) {
                // The loading view is dismissed on both the success and error paths.
                dismissLoadingView();
                orders.clear();
                if (response != null) {
                    orders.addAll(response);
                }
                // The adapter is attached after the list is filled, so its first layout already
                // shows the rows and no notify call is needed.
                list.setAdapter(adapter);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingView();
            }
        });
    }

    @Override
    public String getScreenUrl() {
        // A fixed screen address with no query parameters, unlike the order details page.
        return "cifnewsdata://page/service/myorder";
    }

    @Override
    public JSONObject getTrackProperties() {
        return null;
    }
}
