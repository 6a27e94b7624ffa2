/*
 * Builds a request object for each of three live endpoints and passes it, with the caller's
 * callback, to HttpRequestHelper.get. Each result therefore arrives through that callback rather
 * than as a return value. The single instance from getInstance keeps no state between calls. Each
 * request class builds its own path in $getHttpRequestPath, where themeId becomes a path segment.
 */
package com.dramerex.liveroom.api;

import com.dramerex.data.newlive.response.LiveAllListResponse;
import com.dramerex.data.newlive.response.LiveThemeInfoResponse;
import com.dramerex.data.newlive.response.MineLiveResponse;
import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * Live requests: the signed-in user's lives, a page at a time; a live theme and its lives.
 */
public class LiveApi {

	private static final LiveApi INSTANCE = new LiveApi();

	public static LiveApi getInstance() {
		return INSTANCE;
	}

	/**
	 * The arguments go into the request as given, with no check or default.
	 */
	public void getMineLiveList(int page, String type, boolean subscribed, HttpCallBack<MineLiveResponse> callBack) {
		MineLiveRequest request = new MineLiveRequest();
		request.page = page;
		request.type = type;
		request.subscribed = subscribed;
		HttpRequestHelper.get(request, callBack);
	}

	public void getThemeInfo(int themeId, HttpCallBack<LiveThemeInfoResponse> callBack) {
		ThemeRequest request = new ThemeRequest();
		request.themeId = themeId;
		HttpRequestHelper.get(request, callBack);
	}

	public void getThemeLiveList(int themeId, int page, HttpCallBack<LiveAllListResponse> callBack) {
		ThemeLiveListRequest request = new ThemeLiveListRequest();
		request.themeId = themeId;
		request.page = page;
		HttpRequestHelper.get(request, callBack);
	}

	/** GET api/live/theme/{themeId} */
	static class ThemeRequest extends BasicRequest {
		@PathOnly
		int themeId;

		@Override
		public String $getHttpRequestPath() {
			// For themeId 12 the path is api/live/theme/12.
			return "api/live/theme/" + themeId;
		}
	}

	/** GET api/live/theme/{themeId}/lives: page (20 a page) */
	static class ThemeLiveListRequest extends BasicRequest {
		@PathOnly
		int themeId;
		int page;

		@Override
		public String $getHttpRequestPath() {
			// For themeId 12 the path is api/live/theme/12/lives; page is not part of the path.
			return "api/live/theme/" + themeId + "/lives";
		}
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
