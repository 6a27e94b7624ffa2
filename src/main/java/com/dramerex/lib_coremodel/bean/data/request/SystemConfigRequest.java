package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Asks for the system configuration (version, switches, addresses).
 */
public class SystemConfigRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.SYSTEM_CONFIG;
    }
}
