package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * A series activity with its children, addressed by id in the path.
 */
public class SeriesDetailRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.ACTIVITY_BASE_PATH + "series/" + id;
	}

	@PathOnly
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
