/*
 * Request for the tabs of one theme. The id is appended directly to THEME_DETAILS_TAB_PATH with no
 * separator, so id 7 gives that constant followed by "7".
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class ThemeDetailsTabRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.THEME_DETAILS_TAB_PATH+id;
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
