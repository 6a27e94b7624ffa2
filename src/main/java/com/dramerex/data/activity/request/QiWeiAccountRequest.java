/*
 * Request for the QiWei account endpoint, built from three strings set by the caller: key, scene
 * and type. None of them has a default, so any left unset stays null. Unlike the fixed scene in
 * CalendarActivityListRequest, scene here has both a getter and a setter.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class QiWeiAccountRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.QIWEI_ACCOUNT_PATH;
	}

	
	/** 来源id */
	private String key;
	/** 场景 */
	private String scene;
	/** 来源类型 */
	private String type;

	public String getKey() {
		return key;
	}

	public String getScene() {
		return scene;
	}

	public String getType() {
		return type;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public void setType(String type) {
		this.type = type;
	}

}
