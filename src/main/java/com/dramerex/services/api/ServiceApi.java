/*
 * Fetches the user's service orders through HttpRequestHelper. Both calls build an OrderRequest
 * with their own path, and only getOrderDetails fills in orderNo. The shared instance keeps no
 * state.
 */
package com.dramerex.services.api;

import com.dramerex.data.services.response.MyServiceOrderResponse;
import com.dramerex.data.services.response.ServiceOrderResponse;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.List;

/**
 * The signed-in user's service orders: the list and one order with its services.
 */
public class ServiceApi {

    private static final ServiceApi INSTANCE = new ServiceApi();

    public static ServiceApi getInstance() {
        return INSTANCE;
    }

    public void getMyOrders(HttpCallBack<List<MyServiceOrderResponse.DataBeanX>> callBack) {
        HttpRequestHelper.get(new OrderRequest("api/service/orders"), callBack);
    }

    public void getOrderDetails(String orderNo, HttpCallBack<ServiceOrderResponse> callBack) {
        OrderRequest request = new OrderRequest("api/service/order");
        request.orderNo = orderNo;
        HttpRequestHelper.get(request, callBack);
    }

    private static class OrderRequest extends BasicRequest {
        /**
         * Transient, so a serializer that honors the modifier leaves the path out of the sent
         * fields. orderNo stays null for the order list.
         */
        private final transient String path;
        String orderNo;

        OrderRequest(String path) {
            this.path = path;
        }

        @Override
        public String $getHttpRequestPath() {
            return path;
        }
    }
}
