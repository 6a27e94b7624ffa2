package com.dramerex.observers.request;

import com.dramerex.data.observers.response.ObserverCenterResponse;
import com.dramerex.data.observers.response.ReplyQuestionResponse;
import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.data.response.PushServiceResponse;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;
import com.dramerex.observers.controller.fragment.ObserverGroupFragment;

import java.util.List;

/**
 * Observer center requests: the observer's dashboard, the questions to answer, the center's push
 * subscription and the contents of one of the observer's groups.
 */
public class ObserverRequest {

	private static final ObserverRequest INSTANCE = new ObserverRequest();

	public static ObserverRequest getInstance() {
		return INSTANCE;
	}

	public void getObserverCenter(String userId, HttpCallBack<ObserverCenterResponse> callBack) {
		CenterRequest request = new CenterRequest();
		request.userId = userId;
		HttpRequestHelper.get(request, callBack);
	}

	/** status: e.g. "NOREPLY"; the answer's count is how many questions have it */
	public void getReplyQuestions(String observerKey, int page, String status, String keyword,
			HttpCallBack<ReplyQuestionResponse> callBack) {
		QuestionsRequest request = new QuestionsRequest();
		request.observerKey = observerKey;
		request.page = page;
		request.status = status;
		request.keyword = keyword;
		HttpRequestHelper.get(request, callBack);
	}

	public void subscribeObserverPush(HttpCallBack<PushServiceResponse> callBack) {
		HttpRequestHelper.post(new PushRequest(), callBack);
	}

	public void getGroupContents(int groupId, HttpCallBack<List<ObserverGroupFragment.Content>> callBack) {
		GroupRequest request = new GroupRequest();
		request.groupId = groupId;
		HttpRequestHelper.get(request, callBack);
	}

	/** GET api/observer/center: userId */
	static class CenterRequest extends BasicRequest {
		String userId;

		@Override
		public String $getHttpRequestPath() {
			return "api/observer/center";
		}
	}

	/** GET api/observer/questions: observerKey, page, status, keyword */
	static class QuestionsRequest extends BasicRequest {
		String observerKey;
		int page;
		String status;
		String keyword;

		@Override
		public String $getHttpRequestPath() {
			return "api/observer/questions";
		}
	}

	/** POST api/observer/push: the signed-in user subscribes to the center's pushes */
	static class PushRequest extends BasicRequest {
		@Override
		public String $getHttpRequestPath() {
			return "api/observer/push";
		}
	}

	/** GET api/observer/group/{groupId} */
	static class GroupRequest extends BasicRequest {
		@PathOnly
		int groupId;

		@Override
		public String $getHttpRequestPath() {
			return "api/observer/group/" + groupId;
		}
	}
}
