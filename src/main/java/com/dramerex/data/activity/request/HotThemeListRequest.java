/*
 * Request type with no fields; its only behaviour is returning ApiConstants.HOT_THEME_LIST_PATH as
 * its path.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class HotThemeListRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.HOT_THEME_LIST_PATH;
    }

}
