/*
 * A request with no fields at all, so no user id is set here; only the path override defines it.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Asks for the signed-in user's information.
 */
public class UserInformationRequest extends BasicRequest {

    /**
     * Returns ApiConstants.USER_INFORMATION.
     */
    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.USER_INFORMATION;
    }
}
