package com.dramerex.api.account;

import com.dramerex.data.account.request.PhoneCodeRequest;
import com.dramerex.data.account.request.ProfessionRequest;
import com.dramerex.data.account.response.CountryItem;
import com.dramerex.data.account.response.ProfessionItem;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.UserInfoResponse;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.List;

/**
 * Account requests: sign-in with a phone number and its SMS code, the country codes a phone
 * number may carry, and the professions a user picks to customize the account.
 */
public class AccountRequest {

	private static final AccountRequest INSTANCE = new AccountRequest();

	public static AccountRequest getInstance() {
		return INSTANCE;
	}

	public void loginByPhoneCode(PhoneCodeRequest request, HttpCallBack<UserInfoResponse> callBack) {
		HttpRequestHelper.post(request, callBack);
	}

	public void getCountryList(HttpCallBack<List<CountryItem>> callBack) {
		HttpRequestHelper.get(new CountryCodeRequest(), callBack);
	}

	public void getProfessionList(HttpCallBack<List<ProfessionItem>> callBack) {
		HttpRequestHelper.get(new ProfessionRequest(), callBack);
	}

	public void saveProfession(int professionId, HttpCallBack<ProfessionItem> callBack) {
		ProfessionRequest request = new ProfessionRequest();
		request.setProfessionId(professionId);
		HttpRequestHelper.post(request, callBack);
	}
}
