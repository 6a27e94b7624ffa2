/*
 * Request for the boss index list with a fixed endpoint path and two public fields for column id
 * and page.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Describe:头狼首页列表
 */
public class BossIndexListRequest extends BasicRequest {
    public String columnId;
    /**
     * Left unset, page stays at the int default of 0.
     */
    public int page;

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.BOSS_INDEX_LIST;
    }
}
