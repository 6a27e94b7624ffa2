package com.dramerex.article.request;

import com.dramerex.data.articletheme.request.HomeRecomeThemeRequest;
import com.dramerex.data.articletheme.response.RecomeThemeResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * Article theme requests of the mine tab.
 */
public class ArticleApi {

    private static final ArticleApi INSTANCE = new ArticleApi();

    public static ArticleApi getInstance() {
        return INSTANCE;
    }

    /** the theme modules recommended for the followed themes (ids comma-separated), a page of them */
    public void requestRecommendThemes(String ids, int page, HttpCallBack<RecomeThemeResponse> callBack) {
        HomeRecomeThemeRequest request = new HomeRecomeThemeRequest();
        request.setThemeIdList(ids);
        request.setPage(page);
        request.setSize(ApiConstants.PAGE_SIZE);
        HttpRequestHelper.get(request, callBack);
    }
}
