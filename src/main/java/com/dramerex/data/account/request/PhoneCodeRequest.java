/*
 * Holds the sign-in fields as private fields with setters only. Nothing here checks or combines
 * them, so any field whose setter is not called stays null.
 */
package com.dramerex.data.account.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Sign-in with a phone number and its SMS code, with the origin fields of the page that led here.
 */
public class PhoneCodeRequest extends BasicRequest {

	@Override
	public String $getHttpRequestPath() {
		// The path comes from ApiConstants.LOGIN_PHONE_CODE, so it is changed there, not here.
		return ApiConstants.LOGIN_PHONE_CODE;
	}

	/**
	 * phone, code and countryCode are kept as separate strings, exactly as given to their setters.
	 */
	private String phone;
	private String code;
	private String countryCode;
	private String origin;
	private String origin_module;
	private String origin_page;
	private String origin_id;
	private String origin_terms;
	private String spm;
	private String utm;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setOrigin_module(String origin_module) {
		this.origin_module = origin_module;
	}

	public void setOrigin_page(String origin_page) {
		this.origin_page = origin_page;
	}

	public void setOrigin_id(String origin_id) {
		this.origin_id = origin_id;
	}

	public void setOrigin_terms(String origin_terms) {
		this.origin_terms = origin_terms;
	}

	public void setSpm(String spm) {
		this.spm = spm;
	}

	public void setUtm(String utm) {
		this.utm = utm;
	}
}
