/*
 * A singleton that forwards the activities page's requests: ads go to AdRequestManager, form state
 * goes to ApiManager, and page modules are built here as a PageModulesRequest and sent with
 * HttpRequestHelper.get. It holds no state, so every call is independent of the others.
 */
package com.dramerex.lib_coremodel.http;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.data.request.PageModulesRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.bean.data.response.FlashNewsResponse;
import com.dramerex.lib_coremodel.bean.data.response.FormCompleteResponse;
import com.dramerex.lib_coremodel.request.AdRequestManager;
import com.dramerex.lib_coremodel.request.ApiManager;

/**
 * What the activities page asks of the system: its ad slots, the form state and its page modules.
 */
public class SystemRequest {

    private static final SystemRequest INSTANCE = new SystemRequest();

    public static SystemRequest getInstance() {
        return INSTANCE;
    }

    public void getSystemAdvertis(String key, String path, String tags, HttpCallBack<AdvertisSystemResponse> callBack) {
        AdRequestManager.getInstance().requestAdvert(key, path, tags, callBack);
    }

    public void getFormComplete(String key, HttpCallBack<FormCompleteResponse> callBack) {
        ApiManager.getInstance().requestFormComplete(key, callBack);
    }

    /** the modules of page key (and tab, when given) */
    public void getPageModules(String key, String tab, HttpCallBack<FlashNewsResponse> callBack) {
        // A new request per call; key and tab are set as given, tab may be null, and which of them
        // reach the query is up to the request bean's params.
        PageModulesRequest request = new PageModulesRequest();
        request.setKey(key);
        request.setTab(tab);
        HttpRequestHelper.get(request, callBack);
    }
}
