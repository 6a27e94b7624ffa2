package com.dramerex.column.request;

import com.dramerex.data.articletheme.request.ColumnListRequest;
import com.dramerex.data.articletheme.request.ColumnMenuRequest;
import com.dramerex.data.articletheme.request.HomeRecomeThemeRequest;
import com.dramerex.data.articletheme.response.ArticleThemeListResponse;
import com.dramerex.data.articletheme.response.ColumnPageResponse;
import com.dramerex.data.articletheme.response.RecomeThemeResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.List;

/**
 * Columns (article themes): the feed of the followed ones, the list to subscribe from and the menu
 * of a nav tab.
 */
public class ColumnRequest {

    private static final int FEED_PAGE_SIZE = 10;
    private static final ColumnRequest INSTANCE = new ColumnRequest();

    public static ColumnRequest getInstance() {
        return INSTANCE;
    }

    /** a page of the feed of the columns ids (comma-separated), with those columns and hot ones */
    public void getRecommendThemes(String ids, int page, HttpCallBack<RecomeThemeResponse> callBack) {
        HomeRecomeThemeRequest request = new HomeRecomeThemeRequest();
        request.setThemeIdList(ids);
        request.setPage(page);
        request.setSize(FEED_PAGE_SIZE);
        HttpRequestHelper.get(request, callBack);
    }

    public void getThemeList(int page, int size, String type, HttpCallBack<ArticleThemeListResponse> callBack) {
        ColumnListRequest request = new ColumnListRequest();
        request.setPage(page);
        request.setSize(size);
        request.setType(type);
        HttpRequestHelper.get(request, callBack);
    }

    public void getColumnMenu(int navId, HttpCallBack<List<ColumnPageResponse.ColumnRecomeBean>> callBack) {
        ColumnMenuRequest request = new ColumnMenuRequest();
        request.setNavId(navId);
        HttpRequestHelper.get(request, callBack);
    }
}
