package com.dramerex.module_personal.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * A page of the signed-in user's database of one kind ("DOCUMENT": the documents they downloaded).
 */
public class DatabaseListRequest extends BasicRequest {

	private int page;
	private String type;

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.PERSONAL_DATABASE;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setType(String type) {
		this.type = type;
	}
}
