package com.dramerex.lib_coremodel.update.api;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.data.request.SystemConfigRequest;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * The system configuration, which carries the newest app version (the update check) and the
 * app-wide switches. Pages ask for it under three names.
 */
public class UpdateApi {

    private static final UpdateApi INSTANCE = new UpdateApi();

    public static UpdateApi getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(HttpCallBack<AppUpdateResponse> callBack) {
        HttpRequestHelper.get(new SystemConfigRequest(), callBack);
    }

    public void getAppUpdate(HttpCallBack<AppUpdateResponse> callBack) {
        checkUpdate(callBack);
    }

    public void requestSystemConfig(HttpCallBack<AppUpdateResponse> callBack) {
        checkUpdate(callBack);
    }
}
