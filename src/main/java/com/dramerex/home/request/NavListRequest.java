package com.dramerex.home.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * The home tab's nav tabs, in the server's order.
 */
public class NavListRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.HOME_NAV_LIST;
    }
}
