/*
 * Describes a paged request whose endpoint path is fixed to
 * ApiConstants.HOME_RECOMMEND_THEME_PATH. page and size are ints that read 0 when unset, and
 * themeIdList is a single string rather than a list, stored as given.
 */
package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class HomeRecomeThemeRequest extends BasicRequest {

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
        return ApiConstants.HOME_RECOMMEND_THEME_PATH;
    }
}
