package com.dramerex.data.message.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * The banners and the two recommend buttons of an article nav tab.
 */
public class MessageConfigRequest extends BasicRequest {

    private int navId;

    public MessageConfigRequest(int navId) {
        this.navId = navId;
    }

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.MESSAGE_CONFIG;
    }
}
