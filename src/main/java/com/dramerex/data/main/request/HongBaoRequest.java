/*
 * Request without fields of its own whose path is just the HONG_BAO constant.
 */
package com.dramerex.data.main.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Describe:红包弹框
 */
public class HongBaoRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.HONG_BAO;
    }
}
