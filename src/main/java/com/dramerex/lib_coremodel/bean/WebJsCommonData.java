package com.dramerex.lib_coremodel.bean;

import com.dramerex.lib_common.utils.preference.AppPreferenceManager;

/**
 * What the app tells a web page about itself when asked: the platform, the device, the signed-in
 * user and the install source, read when the object is made. Serialised with fastjson.
 */
public class WebJsCommonData {

    private final String platform = "android";
    private final String deviceId;
    private final String token;
    private final long userId;
    private final String utm;

    public WebJsCommonData() {
        AppPreferenceManager preferences = AppPreferenceManager.getInstance();
        deviceId = preferences.getDeviceId();
        token = preferences.getToken();
        userId = preferences.getUserId();
        utm = preferences.getUtm();
    }

    public String getPlatform() {
        return platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }

    public long getUserId() {
        return userId;
    }

    public String getUtm() {
        return utm;
    }
}
