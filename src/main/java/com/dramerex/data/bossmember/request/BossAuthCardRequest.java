/*
 * Request that carries no fields and only supplies the fixed BOSS_AUTH_CARD constant as its HTTP
 * request path.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Describe:头狼获取AuthCard
 */
public class BossAuthCardRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.BOSS_AUTH_CARD;
    }
}
