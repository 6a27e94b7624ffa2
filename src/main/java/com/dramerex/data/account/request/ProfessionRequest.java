package com.dramerex.data.account.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * The professions a user may pick (GET), or the pick to save for the signed-in user (POST).
 */
public class ProfessionRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.PROFESSIONS;
	}

	private Integer professionId;

	public void setProfessionId(Integer professionId) {
		this.professionId = professionId;
	}
}
