/*
 * Sends the two profile requests through the shared request helper and hands each answer to the
 * caller's callback. The class keeps no state, and one instance serves every caller.
 */
package com.dramerex.module_personal.api;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;
import com.dramerex.module_personal.data.request.UserInfoRequest;
import com.dramerex.module_personal.data.request.VerifyStateRequest;
import com.dramerex.module_personal.data.response.UserInfoResponse;
import com.dramerex.module_personal.data.response.VerifyStateResponse;

/**
 * The signed-in user's profile and company verification state.
 */
public class PersonalApi {

    private static final PersonalApi INSTANCE = new PersonalApi();

    public static PersonalApi getInstance() {
        return INSTANCE;
    }

    /**
     * MineViewModel calls this for the user's cards and level.
     */
    public void getUserInfo(HttpCallBack<UserInfoResponse> callBack) {
        HttpRequestHelper.get(new UserInfoRequest(), callBack);
    }

    public void getVerifyState(HttpCallBack<VerifyStateResponse> callBack) {
        HttpRequestHelper.get(new VerifyStateRequest(), callBack);
    }
}
