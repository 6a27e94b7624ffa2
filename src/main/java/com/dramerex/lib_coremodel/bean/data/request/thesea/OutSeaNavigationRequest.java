/*
 * Request with no fields of its own that only supplies the OUT_SEA_NAVIGATION path to
 * BasicRequest.
 */
package com.dramerex.lib_coremodel.bean.data.request.thesea;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class OutSeaNavigationRequest extends BasicRequest {


    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.OUT_SEA_NAVIGATION;
    }
}
