package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Details of an activity theme, addressed by id in the path.
 */
public class ThemeDetailsRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.THEME_PATH + "/" + id;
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
