/*
 * A single shared instance whose getBossUserInfo sends a new BossIndUserInfoRequest through
 * HttpRequestHelper.get, leaving the reply to the caller's callback.
 */
package com.dramerex.boss.member.api;

import com.dramerex.data.bossmember.request.BossIndUserInfoRequest;
import com.dramerex.data.bossmember.response.BossUserinfoResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * The signed-in user's boss membership card.
 */
public class BossApi {

    private static final BossApi INSTANCE = new BossApi();

    public static BossApi getInstance() {
        return INSTANCE;
    }

    public void getBossUserInfo(HttpCallBack<BossUserinfoResponse> callBack) {
        HttpRequestHelper.get(new BossIndUserInfoRequest(), callBack);
    }
}
