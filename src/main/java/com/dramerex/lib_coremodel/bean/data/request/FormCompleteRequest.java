package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Asks whether the user has completed the form with this key.
 */
public class FormCompleteRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.FORM_COMPLETE;
    }

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
