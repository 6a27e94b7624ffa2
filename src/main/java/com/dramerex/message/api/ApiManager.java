package com.dramerex.message.api;

import com.dramerex.data.message.request.RankingMessageRequest;
import com.dramerex.data.message.response.RankingMessageResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * Requests of the article (message) tabs.
 */
public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /** a page of the hot list of a type (article, zhibo) over a period (hour_48) */
    public void getRankingMessages(String type, String period, int page, int size,
                                   HttpCallBack<RankingMessageResponse> callBack) {
        RankingMessageRequest request = new RankingMessageRequest();
        request.setType(type);
        request.setPeriod(period);
        request.setPage(page);
        request.setSize(size);
        HttpRequestHelper.get(request, callBack);
    }
}
