/*
 * Request on the plain ApiConstants.ACTIVITY_PATH, the same base that ActivityPlatformRequest
 * extends with "/category". It carries two strings, related and status, and both stay null until
 * their setters are called.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class NewActivityRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.ACTIVITY_PATH;
	}


	/**
	 * 相关度
	 */
	private String related;
	/**
	 * 活动状态
	 */
	private String status;

	public String getRelated() {
		return related;
	}

	public String getStatus() {
		return status;
	}

	public void setRelated(String related) {
		this.related = related;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
