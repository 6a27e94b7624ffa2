/*
 * Holds one page of video entries and an int count; count is stored separately and is not computed
 * from the list size, so the two can differ.
 */
package com.dramerex.data.main.response;

import com.dramerex.data.video.response.VideoIntroduceResponse;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the video channel.
 */
public class HomeVideoResponse implements Serializable {
    private List<VideoIntroduceResponse> data;
    private int count;

    public List<VideoIntroduceResponse> getData() {
        return data;
    }

    public void setData(List<VideoIntroduceResponse> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
