package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Asks whether the user follows the given items (comma-separated keys) of a type; an empty key asks for all followed items of the type.
 */
public class FocusCheckRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.FOCUS_CHECK;
    }

    private String key;
    private String type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
