/*
 * Fetches the wind list over HTTP through the shared request helper. The ranking groups come from
 * a fixed path, and one group's entries come from a path built from the group id. Each call builds
 * a new request and hands it to the helper with the caller's callback.
 */
package com.dramerex.windrank.repository;

import com.dramerex.data.windlist.response.WindListResponse;
import com.dramerex.data.windlist.response.WindListTabResponse;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.List;

/**
 * The wind list: its ranking groups (the tabs) and the entries of one group.
 */
public class WindListRepository {

	/**
	 * Created eagerly and holds no state between calls.
	 */
	private static final WindListRepository INSTANCE = new WindListRepository();

	public static WindListRepository getInstance() {
		return INSTANCE;
	}

	public void getWindListTabs(HttpCallBack<WindListTabResponse> callBack) {
		HttpRequestHelper.get(new TabsRequest(), callBack);
	}

	public void loadWindList(int groupId, HttpCallBack<List<WindListResponse>> callBack) {
		ListRequest request = new ListRequest();
		// The group id only shapes the path: group 7 requests api/windlist/7.
		request.groupId = groupId;
		HttpRequestHelper.get(request, callBack);
	}

	/** GET api/windlist/groups */
	static class TabsRequest extends BasicRequest {
		@Override
		public String $getHttpRequestPath() {
			return "api/windlist/groups";
		}
	}

	/** GET api/windlist/{groupId} */
	static class ListRequest extends BasicRequest {
		@PathOnly
		int groupId;

		@Override
		public String $getHttpRequestPath() {
			return "api/windlist/" + groupId;
		}
	}
}
