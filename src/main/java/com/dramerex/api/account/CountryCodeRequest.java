package com.dramerex.api.account;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * The country codes of the picker, in letter groups.
 */
public class CountryCodeRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		return ApiConstants.COUNTRY_CODES;
	}
}
