/*
 * Carries the idList string for a request whose path is ApiConstants.ARTICLE_THEME_PATH with
 * "square" appended; idList is stored as given and stays null until set.
 */
package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class ThemeSquareClassifyRequest  extends BasicRequest {

    private String idList;

    public String getIdList() {
        return idList;
    }

    public void setIdList(String idList) {
        this.idList = idList;
    }

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.ARTICLE_THEME_PATH + "square";
    }
}
