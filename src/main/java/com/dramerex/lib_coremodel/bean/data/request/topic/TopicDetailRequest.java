package com.dramerex.lib_coremodel.bean.data.request.topic;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class TopicDetailRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        // The id goes into the path, so an unset id of zero still produces a request for "/0".
        return ApiConstants.TOPIC_DETAIL + "/" + id;
    }
    // Sent as part of the URL path, not as a query parameter
    @PathOnly
    public int id;

    public void setId(int id) {
        this.id = id;
    }
}
