/*
 * Has the same page, size and themeIdList fields as the home recommendation request.
 * $getHttpRequestPath, however, appends the literal "relation" to ApiConstants.ARTICLE_THEME_PATH
 * with no separator, so whether a slash precedes it depends on how the constant itself ends.
 */
package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class MySuscribeRelationThemeRequest extends BasicRequest {

    private int page;
    private int size;
    private String themeIdList;

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public String getThemeIdList() {
        return themeIdList;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setThemeIdList(String themeIdList) {
        this.themeIdList = themeIdList;
    }

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.ARTICLE_THEME_PATH+"relation";
    }
}
