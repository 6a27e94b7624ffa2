package com.dramerex.topic.repository;

import com.dramerex.data.community.response.TopicListResponBean;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * A circle's topics, a page at a time after the last topic id already shown (0: from the start).
 */
public class TopicRepository {

	private static final TopicRepository INSTANCE = new TopicRepository();

	public static TopicRepository getInstance() {
		return INSTANCE;
	}

	public void fetchTopicList(String circleId, String lastTopicId, HttpCallBack<TopicListResponBean> callBack) {
		TopicListRequest request = new TopicListRequest();
		request.circleId = circleId;
		request.lastTopicId = lastTopicId;
		HttpRequestHelper.get(request, callBack);
	}

	/** GET api/circle/topics: circleId and lastTopicId */
	static class TopicListRequest extends BasicRequest {
		String circleId;
		String lastTopicId;

		@Override
		public String $getHttpRequestPath() {
			return "api/circle/topics";
		}
	}
}
