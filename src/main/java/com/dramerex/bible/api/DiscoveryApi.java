/*
 * Builds a SupertopicListRequest from the page number and operational key, and sends it through
 * HttpRequestHelper.get with the caller's callback. The path comes from the request's
 * $getHttpRequestPath override, and its two public fields carry the values.
 */
package com.dramerex.bible.api;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.data.response.discovery.DiscoverySupertopicResponse;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * Discovery requests: one page of the super-topic list of an operational key.
 */
public final class DiscoveryApi {

	/**
	 * No instances are made; only the static call is used.
	 */
	private DiscoveryApi() {
	}

	public static void getSupertopicList(int pageNum, String key, HttpCallBack<DiscoverySupertopicResponse> callBack) {
		SupertopicListRequest request = new SupertopicListRequest();
		request.page = pageNum;
		request.operationalKey = key;
		HttpRequestHelper.get(request, callBack);
	}

	/** GET api/topic/super: page and operationalKey */
	public static class SupertopicListRequest extends BasicRequest {
		public int page;
		public String operationalKey;

		@Override
		public String $getHttpRequestPath() {
			return "api/topic/super";
		}
	}
}
