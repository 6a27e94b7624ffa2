/*
 * Request to the fixed TOPIC_RECOMMEND_LIST path with one int topicId, which is 0 until set.
 * Unlike the @PathOnly ids elsewhere, it is not appended to the path.
 */
package com.dramerex.lib_coremodel.bean.data.request.topic;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class TopicRecomeListRequest extends BasicRequest {


    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.TOPIC_RECOMMEND_LIST;
    }


    private int topicId;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
