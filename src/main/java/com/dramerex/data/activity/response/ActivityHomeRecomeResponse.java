package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended activities of one category on the activity home page.
 */
public class ActivityHomeRecomeResponse implements Serializable {
    private List<ActivityInfoBean> data;

    public List<ActivityInfoBean> getData() {
        return data;
    }

    public void setData(List<ActivityInfoBean> data) {
        this.data = data;
    }
}
