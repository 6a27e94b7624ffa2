/*
 * Fetches the user's subscription status for a scene. It passes the call straight to
 * ApiManager.requestUserStatus, which issues a GET through HttpRequestHelper.
 */
package com.dramerex.lib_coremodel.subscribe;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.data.response.UserStatusInfo;
import com.dramerex.lib_coremodel.request.ApiManager;

/**
 * The state of the user's subscriptions; the request is {@link ApiManager#requestUserStatus}.
 */
public class SubscribeManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final SubscribeManager INSTANCE = new SubscribeManager();

    public static SubscribeManager getInstance() {
        return INSTANCE;
    }

    public void requestStatus(String scene, HttpCallBack<UserStatusInfo> callBack) {
        ApiManager.getInstance().requestUserStatus(scene, callBack);
    }
}
