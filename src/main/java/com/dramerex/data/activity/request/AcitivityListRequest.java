/*
 * Activity list request whose body is a caller-supplied string. $getObjectString returns jsonStr
 * unchanged, so the text passed to setJsonStr is what the request hands onward. The field stays
 * null until setJsonStr is called.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class AcitivityListRequest extends BasicRequest {

	private String jsonStr;

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.ACTIVITY_LIST_PATH;
	}

	
	
	/* (non-Javadoc)
	 * @see com.dramerex.lib_common.http.ok3.entity.BasicRequest#$getObjectString()
	 */
	@Override
	public String $getObjectString() {
		return jsonStr;
	}



	public String getJsonStr() {
		return jsonStr;
	}



	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

}
