/*
 * Sends one string, dataParam. FlashNewsResponse.ModuleBean has a field with the same name and
 * type, which a module's value can be copied from.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Asks for the intelligence items a module's data parameter selects.
 */
public class IntelligenceListRequest extends BasicRequest {

    /**
     * Returns ApiConstants.INTELLIGENCE_LIST.
     */
    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.INTELLIGENCE_LIST;
    }

    private String dataParam;

    public String getDataParam() {
        return dataParam;
    }

    public void setDataParam(String dataParam) {
        this.dataParam = dataParam;
    }
}
