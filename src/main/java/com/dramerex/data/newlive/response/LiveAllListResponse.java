/*
 * Wraps one page of lives as a list of LiveInfoResponse, the same entry type MineLiveResponse
 * uses; the list is null until set.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a live theme's lives.
 */
public class LiveAllListResponse implements Serializable {
    private List<LiveInfoResponse> data;

    public List<LiveInfoResponse> getData() {
        return data;
    }

    public void setData(List<LiveInfoResponse> data) {
        this.data = data;
    }
}
