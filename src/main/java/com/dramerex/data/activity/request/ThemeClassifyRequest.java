/*
 * Request type with no fields; its only behaviour is returning ApiConstants.THEME_CLASSIFY_PATH as
 * its path.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class ThemeClassifyRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.THEME_CLASSIFY_PATH;
    }

}
