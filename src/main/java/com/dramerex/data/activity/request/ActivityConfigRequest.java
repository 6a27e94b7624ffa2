/*
 * Request for the activity configuration endpoint that carries one value, adCode, which the caller
 * sets. adCode has no default, so it stays null until setAdCode is called.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class ActivityConfigRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.ACTIVITY_CONFIG_PATH;
	}

	
	/**
	 * 城市code
	 */
	private String adCode;



	public String getAdCode() {
		return adCode;
	}



	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

}
