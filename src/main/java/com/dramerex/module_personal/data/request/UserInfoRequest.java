package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Asks for the signed-in user's profile (name, picture, cards, roles, recommendations).
 */
public class UserInfoRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.PERSONAL_USER_INFO;
    }
}
