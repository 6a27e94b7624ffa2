/*
 * Request for activity categories whose path is built by appending "/category" to
 * ApiConstants.ACTIVITY_PATH. It carries one flag, showEnrollingActive, which keeps the boolean
 * default of false until setShowEnrollingActive is called.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class ActivityPlatformRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.ACTIVITY_PATH+"/category";
	}

	

	/** 是否带回已报名活动 */
	private boolean showEnrollingActive;



	public boolean isShowEnrollingActive() {
		return showEnrollingActive;
	}



	public void setShowEnrollingActive(boolean showEnrollingActive) {
		this.showEnrollingActive = showEnrollingActive;
	}
	

}
