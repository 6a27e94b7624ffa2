/*
 * Request that carries content and a list of image URLs for a topic to the POST_TOPIC_POINT path.
 * $getObject returns the instance itself, so the base class receives these three fields as set.
 */
package com.dramerex.lib_coremodel.bean.data.request.topic;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

import java.util.List;

public class PostTopicPointRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.POST_TOPIC_POINT;
    }
    private String content;
    private List<String> imgUrls;
    /**
     * Unlike content and imgUrls, this field is public, so it can be assigned directly as well as
     * through setTopicId.
     */
    public String topicId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getContent() {

        return content;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getTopicId() {

        return topicId;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
