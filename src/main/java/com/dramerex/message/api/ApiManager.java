package com.dramerex.message.api;

import com.dramerex.data.main.response.MessageConfigResponse;
import com.dramerex.data.message.request.IndexInformationRequest;
import com.dramerex.data.message.request.MessageConfigRequest;
import com.dramerex.data.message.request.RankingMessageRequest;
import com.dramerex.data.message.response.IndexInformationResponse;
import com.dramerex.data.message.response.RankingMessageResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * The article nav tabs: their header config and their feed; the hot lists of the ranking tab.
 */
public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public void getMessageConfig(int navId, HttpCallBack<MessageConfigResponse> callBack) {
        HttpRequestHelper.get(new MessageConfigRequest(navId), callBack);
    }

    public void getIndexInformation(int page, String navId, String key, String token, HttpCallBack<IndexInformationResponse> callBack) {
        HttpRequestHelper.get(new IndexInformationRequest(page, navId, key, token), callBack);
    }

    /** a page of the hot list of a type (article, zhibo, activity) over a period (hour_48) */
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
