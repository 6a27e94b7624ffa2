package com.dramerex.home.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * The items of one nav tab (by its id) whose page is a plain list: live sessions, courses, themes
 * to subscribe to.
 */
public class NavItemsRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.HOME_NAV_ITEMS;
    }

    private int navId;

    public void setNavId(int navId) {
        this.navId = navId;
    }
}
