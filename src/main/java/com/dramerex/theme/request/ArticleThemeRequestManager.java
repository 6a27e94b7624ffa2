/*
 * Sends the article theme requests through HttpRequestHelper: details by theme id, related themes
 * filtered by the followed ids, and a theme's resources of one type. The first two use shared
 * request classes; resources use a private request whose path is built from the theme id. The
 * shared instance keeps no state, so calls may come in any order.
 */
package com.dramerex.theme.request;

import com.dramerex.data.articletheme.request.RelationThemeRequest;
import com.dramerex.data.articletheme.request.ThemeDetailsRequest;
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse;
import com.dramerex.data.articletheme.response.ArticleThemeListResponse.ArticleThemeInfo;
import com.dramerex.data.articletheme.response.RecomeThemeResponse.ArticleModuleInfo;
import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.List;

/**
 * An article theme's requests: its details, the themes related to it and its items of one tab type.
 */
public class ArticleThemeRequestManager {

    private static final ArticleThemeRequestManager INSTANCE = new ArticleThemeRequestManager();

    public static ArticleThemeRequestManager getInstance() {
        return INSTANCE;
    }

    public void getThemeDetails(int themeId, HttpCallBack<ArtThemeDetailsResponse> callBack) {
        ThemeDetailsRequest request = new ThemeDetailsRequest();
        request.setThemeId(themeId);
        HttpRequestHelper.get(request, callBack);
    }

    /** the themes related to a theme, without the followed ones (focusIds, comma-separated) */
    public void getRecommendThemes(int themeId, String focusIds, HttpCallBack<List<ArticleThemeInfo>> callBack) {
        RelationThemeRequest request = new RelationThemeRequest();
        request.setThemeId(themeId);
        request.setIds(focusIds);
        HttpRequestHelper.get(request, callBack);
    }

    /** the theme's items of one tab type (HANDPICK: its handpicked items) */
    public void getThemeResources(int themeId, String resourceType, HttpCallBack<List<ArticleModuleInfo>> callBack) {
        ThemeResourceRequest request = new ThemeResourceRequest();
        request.themeId = themeId;
        request.resourceType = resourceType;
        // resourceType may be null when the tab has none, and is passed on as is.
        HttpRequestHelper.get(request, callBack);
    }

    /**
     * The theme id goes into the path, while resourceType stays a request field.
     */
    private static class ThemeResourceRequest extends BasicRequest {
        /**
         * themeId already appears in the path built below; the PathOnly mark sets it apart from
         * resourceType, which has none.
         */
        @PathOnly
        int themeId;
        String resourceType;

        @Override
        public String $getHttpRequestPath() {
            // For example, theme 12 gives ARTICLE_THEME_PATH followed by 12/resource;
            // ARTICLE_THEME_PATH must end with a separator for the id to form its own segment.
            return ApiConstants.ARTICLE_THEME_PATH + themeId + "/resource";
        }
    }
}
