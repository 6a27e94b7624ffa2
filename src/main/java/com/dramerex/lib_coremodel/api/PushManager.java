/*
 * Builds one token-upload request from stored preferences and POSTs it through HttpRequestHelper,
 * reading the stored token afresh on each call.
 */
package com.dramerex.lib_coremodel.api;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.bean.data.request.PushTokenRequest;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * Registers the device's push token (stored under "PUSHTOKEN" by the push service) with the server.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void uploadPushToken(HttpCallBack<String> callBack) {
        AppPreferenceManager preferences = AppPreferenceManager.getInstance();
        PushTokenRequest request = new PushTokenRequest();
        // Falls back to an empty token when none is stored; the request is sent either way.
        request.setPushToken(preferences.getString("PUSHTOKEN", ""));
        request.setDeviceId(preferences.getDeviceId());
        // A fixed platform value goes with every upload.
        request.setPlatform("android");
        HttpRequestHelper.post(request, callBack);
    }
}
