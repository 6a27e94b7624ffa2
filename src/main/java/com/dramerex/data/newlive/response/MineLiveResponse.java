/*
 * Lists the user's signed-up lives with the same LiveInfoResponse entries that LiveAllListResponse
 * uses; the list is null until set.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;
import java.util.List;

/**
 * The lives the user signed up for.
 */
public class MineLiveResponse implements Serializable {
    private List<LiveInfoResponse> data;

    public List<LiveInfoResponse> getData() {
        return data;
    }

    public void setData(List<LiveInfoResponse> data) {
        this.data = data;
    }
}
