package com.dramerex.module_personal.request;

import android.text.TextUtils;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.EncryptUtil;
import com.dramerex.lib_common.utils.HashUtil;
import com.dramerex.lib_common.utils.preference.AppPreferenceManager;
import com.dramerex.lib_coremodel.api.ApiConstants;
import com.dramerex.lib_coremodel.bean.UserInfoResponse;
import com.dramerex.lib_coremodel.bean.data.request.GetPhoneCodeRequest;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;
import com.dramerex.lib_coremodel.manager.PassportRequest;

/**
 * The signed-in user's phone change: an SMS code to the current number, its check, then the new
 * number with its own code.
 */
public class ChangePhoneRequest {

	private static final ChangePhoneRequest INSTANCE = new ChangePhoneRequest();

	public static ChangePhoneRequest getInstance() {
		return INSTANCE;
	}

	/** an SMS code to phone, signed as the login's code request is (action "changePhone") */
	public void sendCode(String phone, String countryCode, HttpCallBack<String> callBack) {
		String deviceId = AppPreferenceManager.getInstance().getDeviceId();
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		GetPhoneCodeRequest request = new GetPhoneCodeRequest();
		request.setDeviceId(deviceId);
		request.setTelephone(phone);
		if (!TextUtils.isEmpty(countryCode)) {
			request.setCountryCode(countryCode);
		}
		request.setAction("changePhone");
		request.setTime(Long.parseLong(timestamp));
		try {
			request.setSign(EncryptUtil.encrypt(HashUtil.digest((phone + timestamp + deviceId + ApiConstants.SIGN_KEY).getBytes())));
		} catch (Exception e) {
			callBack.onError(null, e, 0);
			return;
		}
		PassportRequest.getInstance().getPhoneCode(request, callBack);
	}

	/** checks the code sent to the current number */
	public void verifyCurrentPhone(String code, HttpCallBack<String> callBack) {
		VerifyRequest request = new VerifyRequest();
		request.code = code;
		HttpRequestHelper.post(request, callBack);
	}

	/** binds the new number, proven by its code; answers the user with the new number */
	public void changePhone(String phone, String countryCode, String code, HttpCallBack<UserInfoResponse> callBack) {
		ChangeRequest request = new ChangeRequest();
		request.phone = phone;
		request.countryCode = countryCode;
		request.code = code;
		HttpRequestHelper.post(request, callBack);
	}

	static class VerifyRequest extends BasicRequest {
		String code;

		@Override
		public String $getHttpRequestPath() {
			return ApiConstants.PHONE_VERIFY;
		}
	}

	static class ChangeRequest extends BasicRequest {
		String phone;
		String countryCode;
		String code;

		@Override
		public String $getHttpRequestPath() {
			return ApiConstants.PHONE_CHANGE;
		}
	}
}
