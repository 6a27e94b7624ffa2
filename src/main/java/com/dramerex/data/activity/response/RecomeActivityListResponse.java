/*
 * Wraps the page's activities in a single data list of ActivityInfoBean, which is null until set.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a theme tab's activities.
 */
public class RecomeActivityListResponse implements Serializable {
    private List<ActivityInfoBean> data;

    public List<ActivityInfoBean> getData() {
        return data;
    }

    public void setData(List<ActivityInfoBean> data) {
        this.data = data;
    }
}
