/*
 * Request with no fields of its own whose path comes solely from the BOSS_INDEX constant.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Describe:头狼首页My
 */
public class BossIndexRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.BOSS_INDEX;
    }
}
