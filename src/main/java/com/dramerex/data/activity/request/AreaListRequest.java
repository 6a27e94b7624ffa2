/*
 * Request type with no fields whose path is taken directly from ApiConstants.AREA_LIST_PATH.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class AreaListRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.AREA_LIST_PATH;
	}

	
}
