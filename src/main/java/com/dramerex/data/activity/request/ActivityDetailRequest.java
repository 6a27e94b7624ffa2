/*
 * Targets the details path under ACTIVITY_BASE_PATH. The caller joins the ids into one string
 * before setIds, which stores it unchanged.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Details of one or more activities; ids are comma-joined.
 */
public class ActivityDetailRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.ACTIVITY_BASE_PATH + "details";
	}

	private String ids;

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}
}
