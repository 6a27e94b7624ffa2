/*
 * Targets the recommend path under ACTIVITY_BASE_PATH and carries the category id as a string,
 * which setCategoryId stores as given; it stays null until set.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Recommended activities of one category on the activity home page.
 */
public class HomeRecomeRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.ACTIVITY_BASE_PATH + "recommend";
	}

	private String categoryId;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
