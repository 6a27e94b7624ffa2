package com.dramerex.liveroom.api;

import com.dramerex.data.newlive.response.MineLiveResponse;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * Live requests: the signed-in user's lives, a page at a time.
 */
public class LiveApi {

	private static final LiveApi INSTANCE = new LiveApi();

	public static LiveApi getInstance() {
		return INSTANCE;
	}

	public void getMineLiveList(int page, String type, boolean subscribed, HttpCallBack<MineLiveResponse> callBack) {
		MineLiveRequest request = new MineLiveRequest();
		request.page = page;
		request.type = type;
		request.subscribed = subscribed;
		HttpRequestHelper.get(request, callBack);
	}

	/** GET api/live/mine: page, type, subscribed; the user from the token */
	static class MineLiveRequest extends BasicRequest {
		int page;
		String type;
		boolean subscribed;

		@Override
		public String $getHttpRequestPath() {
			return "api/live/mine";
		}
	}
}
