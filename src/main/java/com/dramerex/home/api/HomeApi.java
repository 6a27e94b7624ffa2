package com.dramerex.home.api;

import com.dramerex.data.main.request.HongBaoRequest;
import com.dramerex.data.main.response.HomeTabInfoResponse;
import com.dramerex.data.main.response.InstallResponse;
import com.dramerex.data.main.response.PopupResponBean;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * The home screen's own requests: the bottom tabs' titles and icons, the install attribution and
 * the popup ad.
 */
public class HomeApi {

    private static final HomeApi INSTANCE = new HomeApi();

    public static HomeApi getInstance() {
        return INSTANCE;
    }

    /** the page an install was attributed to, asked of the install service at url */
    public void getInstallInfo(String url, HttpCallBack<InstallResponse> callBack) {
        HttpRequestHelper.get(new BasicRequest() {
            @Override
            public String $getHttpRequestPath() {
                return url;
            }
        }, callBack);
    }

    /** the server's bottom tab titles, colours and icons, and the community tab's cover banner */
    public void getHomeTabInfo(HttpCallBack<HomeTabInfoResponse> callBack) {
        HttpRequestHelper.get(new BasicRequest() {
            @Override
            public String $getHttpRequestPath() {
                return ApiConstants.HOME_TAB_INFO;
            }
        }, callBack);
    }

    public void getPopup(HttpCallBack<PopupResponBean> callBack) {
        HttpRequestHelper.get(new HongBaoRequest(), callBack);
    }
}
