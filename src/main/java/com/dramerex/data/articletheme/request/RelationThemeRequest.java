/*
 * Builds a request whose path embeds the theme id: ARTICLE_THEME_PATH, then themeId, then
 * "/relation", with ids kept as a plain string field.
 */
package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class RelationThemeRequest extends BasicRequest {

    private String ids;

    @PathOnly
    private int themeId;

    public String getIds() {
        return ids;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.ARTICLE_THEME_PATH+themeId+"/relation";
    }
}
