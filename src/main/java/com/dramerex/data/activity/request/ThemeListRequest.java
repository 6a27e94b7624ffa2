/*
 * Theme list request keyed by id, which is concatenated directly after THEME_LIST_PATH. An id that
 * is never set defaults to 0, so the path then ends in "0".
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class ThemeListRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.THEME_LIST_PATH+id;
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
