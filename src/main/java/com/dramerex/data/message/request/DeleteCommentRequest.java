/*
 * Names the comment to remove by a string id on a request whose path is the fixed comment-delete
 * constant.
 */
package com.dramerex.data.message.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Deletes one of the signed-in user's own comments.
 */
public class DeleteCommentRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.MY_COMMENT_DELETE;
    }

    /**
     * Null until setId is called.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
