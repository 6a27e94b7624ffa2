package com.dramerex.data.mine.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * The signed-in user's follows of a type (e.g. theme), narrowed to a kind of it (e.g. column).
 */
public class MineFocusRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.FOCUS_MINE;
    }

    private String type;
    private String subType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
