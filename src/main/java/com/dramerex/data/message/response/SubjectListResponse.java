/*
 * Wraps the subject channel's specials as one list of SpecialResponse. The getter hands back the
 * stored list itself, or null if it was never set.
 */
package com.dramerex.data.message.response;

import java.io.Serializable;
import java.util.List;

/**
 * The specials of the subject channel.
 */
public class SubjectListResponse implements Serializable {
    private List<SpecialResponse> data;

    public List<SpecialResponse> getData() {
        return data;
    }

    public void setData(List<SpecialResponse> data) {
        this.data = data;
    }
}
