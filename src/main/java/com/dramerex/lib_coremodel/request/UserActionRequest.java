/*
 * Serves the subscriptions page in two ways. Following goes through AdRequestManager.subscribe,
 * while the user's status is posted directly with HttpRequestHelper.
 */
package com.dramerex.lib_coremodel.request;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.request.UploadUserStatusRequest;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * What the user does on their subscriptions page: follow columns, and store the newest column seen.
 */
public class UserActionRequest {

    private static final UserActionRequest INSTANCE = new UserActionRequest();

    public static UserActionRequest getInstance() {
        return INSTANCE;
    }

    public void addFocus(String ids, String type, JumpUrlBean origin, HttpCallBack<String> callBack) {
        AdRequestManager.getInstance().subscribe(ids, type, origin, callBack);
    }

    /**
     * The caller builds and fills the request, and it is posted as given; the callback receives
     * the answer typed as a String.
     */
    public void uploadUserStatus(UploadUserStatusRequest request, HttpCallBack<String> callBack) {
        HttpRequestHelper.post(request, callBack);
    }
}
