/*
 * Request that sends activity tags together with their origin. Unlike the other requests here, it
 * overrides $getObject to return the request instance itself, so the object passed onward is this
 * request with its origin and tags fields. setTags stores the list reference it is given. Any
 * field left unset stays null.
 */
package com.dramerex.data.activity.request;

import beans.ActivityTagsBean;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.api.ApiConstants;

import java.util.List;

public class PostAcitivityTagsRequest extends BasicRequest {



    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.ACTIVITY_TAGS_PATH;
    }

    /**
     * 来源
     */
    private OriginData origin;
    /**
     * 标签
     */
    private List<ActivityTagsBean> tags;

    public OriginData getOrigin() {
        return origin;
    }

    public List<ActivityTagsBean> getTags() {
        return tags;
    }

    public void setOrigin(OriginData origin) {
        this.origin = origin;
    }

    public void setTags(List<ActivityTagsBean> tags) {
        this.tags = tags;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
