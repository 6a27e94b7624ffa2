/*
 * Hands recommended-theme requests straight to ArticleApi.requestRecommendThemes with the same
 * ids, page and callback. It adds no state or checks, so callers can use this shared instance or
 * ArticleApi alike.
 */
package com.dramerex.theme.request;

import com.dramerex.article.request.ArticleApi;
import com.dramerex.data.articletheme.response.RecomeThemeResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;

/**
 * The theme modules recommended for the followed themes; the request is
 * {@link ArticleApi#requestRecommendThemes}.
 */
public class RecommendRequestManager {

    private static final RecommendRequestManager INSTANCE = new RecommendRequestManager();

    public static RecommendRequestManager getInstance() {
        return INSTANCE;
    }

    public void request(String ids, int page, HttpCallBack<RecomeThemeResponse> callBack) {
        ArticleApi.getInstance().requestRecommendThemes(ids, page, callBack);
    }
}
