package com.dramerex.module_personal.request;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;
import com.dramerex.module_personal.data.response.DataBaseResponse;

/**
 * The personal area's server requests.
 */
public class PersonalRequest {

	private static final PersonalRequest INSTANCE = new PersonalRequest();

	public static PersonalRequest getInstance() {
		return INSTANCE;
	}

	/** page (from 1) of the user's database entries of a type, e.g. "DOCUMENT" */
	public void getDatabaseList(int page, String type, HttpCallBack<DataBaseResponse> callBack) {
		DatabaseListRequest request = new DatabaseListRequest();
		request.setPage(page);
		request.setType(type);
		HttpRequestHelper.get(request, callBack);
	}
}
