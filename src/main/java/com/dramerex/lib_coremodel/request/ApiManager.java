package com.dramerex.lib_coremodel.request;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.data.request.FormCompleteRequest;
import com.dramerex.lib_coremodel.bean.data.request.UserStatusRequest;
import com.dramerex.lib_coremodel.bean.data.response.FormCompleteResponse;
import com.dramerex.lib_coremodel.bean.data.response.UserStatusInfo;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * The user's state the mine page reads: the resource last seen in a scene and whether a form is
 * completed.
 */
public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /** the resource the user last saw in the scene (e.g. own_subscribe) */
    public void requestUserStatus(String scene, HttpCallBack<UserStatusInfo> callBack) {
        UserStatusRequest request = new UserStatusRequest();
        request.setScene(scene);
        HttpRequestHelper.get(request, callBack);
    }

    /** whether the user has completed the form with this key */
    public void requestFormComplete(String key, HttpCallBack<FormCompleteResponse> callBack) {
        FormCompleteRequest request = new FormCompleteRequest();
        request.setKey(key);
        HttpRequestHelper.get(request, callBack);
    }
}
