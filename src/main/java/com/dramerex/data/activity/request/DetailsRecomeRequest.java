/*
 * Recommendation request for one activity. The activity id goes into the path as
 * ACTIVITY_BASE_PATH + id + "/recommend", so id 5 gives that base followed by "5/recommend". An id
 * that is never set defaults to 0.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * 详情推荐
 */
public class DetailsRecomeRequest extends BasicRequest {


	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.ACTIVITY_BASE_PATH + id + "/recommend";
	}

	@PathOnly
	private int id;


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
