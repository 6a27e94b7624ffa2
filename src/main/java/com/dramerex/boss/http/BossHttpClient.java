package com.dramerex.boss.http;

import com.dramerex.boss.member.api.BossApi;
import com.dramerex.data.bossmember.request.BossAuthCardRequest;
import com.dramerex.data.bossmember.request.BossIndCompanyInfoRequest;
import com.dramerex.data.bossmember.request.BossIndexRequest;
import com.dramerex.data.bossmember.response.BossCompanyInfoResponse;
import com.dramerex.data.bossmember.response.BossMemberIndexResponse;
import com.dramerex.data.bossmember.response.BossUserinfoResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;
import com.dramerex.module_personal.api.PersonalApi;
import com.dramerex.module_personal.data.response.VerifyStateResponse;

/**
 * The boss member pages' requests: the member home, the user's card, the company, the company
 * verification state and the limited trial card.
 */
public class BossHttpClient {

    private static final BossHttpClient INSTANCE = new BossHttpClient();

    public static BossHttpClient getInstance() {
        return INSTANCE;
    }

    public static BossHttpClient instance() {
        return INSTANCE;
    }

    public void requestIndexData(HttpCallBack<BossMemberIndexResponse> callBack) {
        HttpRequestHelper.get(new BossIndexRequest(), callBack);
    }

    public void requestUserInfo(HttpCallBack<BossUserinfoResponse> callBack) {
        BossApi.getInstance().getBossUserInfo(callBack);
    }

    public void requestBossUserinfo(HttpCallBack<BossUserinfoResponse> callBack) {
        BossApi.getInstance().getBossUserInfo(callBack);
    }

    public void requestCompanyInfo(HttpCallBack<BossCompanyInfoResponse> callBack) {
        HttpRequestHelper.get(new BossIndCompanyInfoRequest(), callBack);
    }

    public void requestVerifyState(HttpCallBack<VerifyStateResponse> callBack) {
        PersonalApi.getInstance().getVerifyState(callBack);
    }

    /** asks the server for the limited trial card; it answers the user's card as it then stands */
    public void postLimitedTrial(HttpCallBack<BossUserinfoResponse> callBack) {
        HttpRequestHelper.post(new BossAuthCardRequest(), callBack);
    }
}
