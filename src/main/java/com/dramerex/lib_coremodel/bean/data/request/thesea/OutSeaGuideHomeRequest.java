/*
 * Field-less request for the bare OUT_SEA_GUIDE path, which the classify-list request extends with
 * "/" and a category id.
 */
package com.dramerex.lib_coremodel.bean.data.request.thesea;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class OutSeaGuideHomeRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.OUT_SEA_GUIDE;
    }
}
