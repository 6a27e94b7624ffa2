package com.dramerex.data.message.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Asks for the signed-in user's comments of a kind: "reply" (replies to the user) or "mine" (the
 * user's own comments).
 */
public class MyCommentRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.MY_COMMENTS;
    }

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
