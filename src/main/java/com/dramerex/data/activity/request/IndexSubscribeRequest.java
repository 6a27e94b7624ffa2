/*
 * Request type with no fields whose path is ApiConstants.THEME_PATH, the same base that
 * ThemeDetailsActivityRequest extends with an id.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class IndexSubscribeRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.THEME_PATH;
    }

}
