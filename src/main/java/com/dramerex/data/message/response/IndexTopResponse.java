/*
 * Holds one carousel card as a plain serializable bean with two independent fields. The setters
 * store whatever they get, so nothing here checks that type agrees with whether activityAdvertBean
 * is filled.
 */
package com.dramerex.data.message.response;

import com.dramerex.data.message.response.IndexInformationResponse.IndexActivityAdvertBean;

import java.io.Serializable;

/**
 * One card of the top carousel; type ACTIVITYADVERT or SERIESADVERT.
 */
public class IndexTopResponse implements Serializable {
    private String type;
    /**
     * Null until set, and left null by any card that never receives one.
     */
    private IndexActivityAdvertBean activityAdvertBean;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public IndexActivityAdvertBean getActivityAdvertBean() {
        return activityAdvertBean;
    }

    public void setActivityAdvertBean(IndexActivityAdvertBean activityAdvertBean) {
        this.activityAdvertBean = activityAdvertBean;
    }
}
