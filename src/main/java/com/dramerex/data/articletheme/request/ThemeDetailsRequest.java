/*
 * Requests one theme's details at ApiConstants.ARTICLE_THEME_PATH followed directly by themeId.
 * themeId is marked @PathOnly, has only a setter, and appears as 0 if never set.
 */
package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class ThemeDetailsRequest extends BasicRequest {


    @PathOnly
    private int themeId;

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.ARTICLE_THEME_PATH + themeId;
    }


    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }
}
