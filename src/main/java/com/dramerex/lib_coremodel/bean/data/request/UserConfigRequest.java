/*
 * Two strings, accountType and type, sent under the USER_CONFIG path; neither is checked against
 * the kinds named in the class comment.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Asks for the user's account configuration of one kind (e.g. WECHAT, SERVICE).
 */
public class UserConfigRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.USER_CONFIG;
    }

    /**
     * Independent of type; nothing in this class links the two or gives either a default.
     */
    private String accountType;
    private String type;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
