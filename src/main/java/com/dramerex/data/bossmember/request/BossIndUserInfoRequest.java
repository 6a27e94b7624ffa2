/*
 * Request without fields of its own that resolves its endpoint purely from the BOSS_IND_USER_INFO
 * constant.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Describe:Ind会员获取个人信息
 */
public class BossIndUserInfoRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.BOSS_IND_USER_INFO;
    }
}
