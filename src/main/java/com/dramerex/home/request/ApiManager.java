package com.dramerex.home.request;

import com.dramerex.data.message.response.MessageNavResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.List;

/**
 * The home tab's requests: its nav tabs and the items of the tabs that are plain lists.
 */
public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public void getNavList(HttpCallBack<List<MessageNavResponse>> callBack) {
        HttpRequestHelper.get(new NavListRequest(), callBack);
    }

    public void getNavItems(int navId, HttpCallBack<List<NavItemResponse>> callBack) {
        NavItemsRequest request = new NavItemsRequest();
        request.setNavId(navId);
        HttpRequestHelper.get(request, callBack);
    }
}
