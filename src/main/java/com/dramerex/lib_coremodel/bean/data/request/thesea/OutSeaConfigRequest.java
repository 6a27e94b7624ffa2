/*
 * Request with no fields of its own whose only behavior is naming the OUT_SEA_CONFIG endpoint
 * path.
 */
package com.dramerex.lib_coremodel.bean.data.request.thesea;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class OutSeaConfigRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.OUT_SEA_CONFIG;
    }

}
