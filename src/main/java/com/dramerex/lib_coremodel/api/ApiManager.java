/*
 * A shared facade over three request routes. getUserConfig builds a request object and sends it
 * through HttpRequestHelper's GET, while subscribe and refreshIntelligence pass their arguments
 * unchanged to other singletons. Each method hands the caller's callback straight down and returns
 * nothing itself.
 */
package com.dramerex.lib_coremodel.api;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.request.UserConfigRequest;
import com.dramerex.lib_coremodel.bean.data.response.IntelligenceResponse;
import com.dramerex.lib_coremodel.bean.data.response.UserConfigResponse;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;
import com.dramerex.lib_coremodel.network.ContentApi;
import com.dramerex.lib_coremodel.request.AdRequestManager;

/**
 * What the flash news cards ask: the user's account configuration (e.g. whether WeChat service is
 * followed), subscribing, and refreshing a module's intelligence items.
 */
public class ApiManager {

    /**
     * Created eagerly when the class loads, so instance() needs no locking.
     */
    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager instance() {
        return INSTANCE;
    }

    public void getUserConfig(String accountType, String type, HttpCallBack<UserConfigResponse> callBack) {
        UserConfigRequest request = new UserConfigRequest();
        // Both fields are copied from the arguments as given, null included.
        request.setAccountType(accountType);
        request.setType(type);
        HttpRequestHelper.get(request, callBack);
    }

    public void subscribe(String key, String type, JumpUrlBean origin, HttpCallBack<String> callBack) {
        // The origin bean and callback go down untouched.
        AdRequestManager.getInstance().subscribe(key, type, origin, callBack);
    }

    public void refreshIntelligence(String dataParam, HttpCallBack<IntelligenceResponse> callBack) {
        ContentApi.getInstance().fetchIntelligence(dataParam, callBack);
    }
}
