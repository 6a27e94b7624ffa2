/*
 * A shared instance that builds a list request with the caller's page and a fixed size of 20, then
 * sends it through HttpRequestHelper.get to the caller's callback. fetchSubjects also sets the nav
 * title whose subjects are asked for.
 */
package com.dramerex.calendar.api;

import com.dramerex.data.main.request.HomeVideoRequest;
import com.dramerex.data.main.response.HomeVideoResponse;
import com.dramerex.data.message.request.SubjectListRequest;
import com.dramerex.data.message.response.SubjectListResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * The home tabs' lists: the subjects of a nav tab and the videos, 20 a page.
 */
public class ApiManager {

    /**
     * Sent with both requests, so the caller's page numbers step through each list in blocks of
     * this many items.
     */
    private static final int PAGE_SIZE = 20;
    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public void fetchSubjects(String title, int page, HttpCallBack<SubjectListResponse> callBack) {
        SubjectListRequest request = new SubjectListRequest();
        request.setTitle(title);
        request.setPage(page);
        request.setSize(PAGE_SIZE);
        HttpRequestHelper.get(request, callBack);
    }

    public void fetchVideos(int page, HttpCallBack<HomeVideoResponse> callBack) {
        HomeVideoRequest request = new HomeVideoRequest();
        request.setPage(page);
        request.setSize(PAGE_SIZE);
        HttpRequestHelper.get(request, callBack);
    }
}
