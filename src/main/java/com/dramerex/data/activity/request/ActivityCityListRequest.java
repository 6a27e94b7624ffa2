/*
 * Request type with no fields; its only behaviour is returning
 * ApiConstants.ACTIVITY_CITY_LIST_PATH as its path.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class ActivityCityListRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.ACTIVITY_CITY_LIST_PATH;
	}

}
