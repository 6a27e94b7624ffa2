package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * The column menu of a nav tab (by its id).
 */
public class ColumnMenuRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.COLUMN_MENU;
    }

    private int navId;

    public void setNavId(int navId) {
        this.navId = navId;
    }
}
