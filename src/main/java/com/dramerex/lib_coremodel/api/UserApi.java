/*
 * Holds two request methods. getUserInformation sends a request object with no arguments through
 * HttpRequestHelper's GET. getAdvertis passes key, path and tags unchanged to AdRequestManager.
 */
package com.dramerex.lib_coremodel.api;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.data.request.UserInformationRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.bean.data.response.UserInformationResponse;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;
import com.dramerex.lib_coremodel.request.AdRequestManager;

/**
 * What the home popups ask: the user's information and the ad slots.
 */
public class UserApi {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final UserApi INSTANCE = new UserApi();

    public static UserApi getInstance() {
        return INSTANCE;
    }

    public void getUserInformation(HttpCallBack<UserInformationResponse> callBack) {
        // A fresh request object is made on each call.
        HttpRequestHelper.get(new UserInformationRequest(), callBack);
    }

    public void getAdvertis(String key, String path, String tags, HttpCallBack<AdvertisSystemResponse> callBack) {
        AdRequestManager.getInstance().requestAdvert(key, path, tags, callBack);
    }
}
