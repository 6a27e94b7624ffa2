/*
 * Sends three strings, a push token, the device id and a platform name, all set by the caller;
 * nothing here reads preferences.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Registers the device's push token for the signed-in user.
 */
public class PushTokenRequest extends BasicRequest {

    /**
     * Returns ApiConstants.PUSH_TOKEN.
     */
    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.PUSH_TOKEN;
    }

    private String pushToken;
    private String deviceId;
    /**
     * Unlike WebJsCommonData's platform field, which is always "android", this one stays null
     * unless the caller sets it.
     */
    private String platform;

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
