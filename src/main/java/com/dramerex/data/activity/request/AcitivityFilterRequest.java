/*
 * Request type with no fields of its own; its only behaviour is returning the activity filter path
 * from ApiConstants.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class AcitivityFilterRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.ACTIVITY_FILTER_PATH;
	}

}
