/*
 * A shared instance that wraps page, nav id, key and token into an IndexInformationRequest and
 * sends it by HttpRequestHelper.get, the reply going to the caller's callback.
 */
package com.dramerex.calendar.data;

import com.dramerex.data.message.request.IndexInformationRequest;
import com.dramerex.data.message.response.IndexInformationResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * The recommend tab's feed.
 */
public class ApiManager {

    private static final ApiManager INSTANCE = new ApiManager();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * The arguments are passed in this order to the request's constructor; none of them is checked
     * here.
     */
    public void fetchIndexInformation(int page, String navId, String key, String token, HttpCallBack<IndexInformationResponse> callBack) {
        HttpRequestHelper.get(new IndexInformationRequest(page, navId, key, token), callBack);
    }
}
