/*
 * Asks for unread counts by one main type plus two comma-separated filters; UnReadCountResponse
 * holds a single type and its count.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Asks for the unread message counts of a message type, its sub-types and content types (comma-separated).
 */
public class UnReadCountRequest extends BasicRequest {

    /**
     * Returns ApiConstants.MESSAGE_UNREAD_COUNT.
     */
    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.MESSAGE_UNREAD_COUNT;
    }

    private String type;
    private String smallTypes;
    /**
     * Comma-separated in one string: two content types a and b go in as "a,b". The class does no
     * joining or splitting itself.
     */
    private String contentTypes;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSmallTypes() {
        return smallTypes;
    }

    public void setSmallTypes(String smallTypes) {
        this.smallTypes = smallTypes;
    }

    public String getContentTypes() {
        return contentTypes;
    }

    public void setContentTypes(String contentTypes) {
        this.contentTypes = contentTypes;
    }
}
