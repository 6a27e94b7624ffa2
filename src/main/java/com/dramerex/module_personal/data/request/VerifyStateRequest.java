package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Asks for the signed-in user's company verification state.
 */
public class VerifyStateRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.VERIFY_STATE;
    }
}
