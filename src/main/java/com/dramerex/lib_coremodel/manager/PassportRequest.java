package com.dramerex.lib_coremodel.manager;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.data.request.GetPhoneCodeRequest;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * Sign-in requests of the passport: the SMS code for a phone number.
 */
public class PassportRequest {

    private static final PassportRequest INSTANCE = new PassportRequest();

    public static PassportRequest getInstance() {
        return INSTANCE;
    }

    public void getPhoneCode(GetPhoneCodeRequest request, HttpCallBack<String> callBack) {
        HttpRequestHelper.post(request, callBack);
    }
}
