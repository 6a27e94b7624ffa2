package com.dramerex.data.message.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * One page of a home feed: the recommend feed (key "app_index", paged by the server's token) or a
 * nav tab's feed (navId).
 */
public class IndexInformationRequest extends BasicRequest {

    private int page;
    private String navId;
    private String key;
    private String token;

    public IndexInformationRequest(int page, String navId, String key, String token) {
        this.page = page;
        this.navId = navId;
        this.key = key;
        this.token = token;
    }

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.INDEX_INFORMATION;
    }
}
