/*
 * Holds one wind list entry, which is just a title string.
 */
package com.dramerex.data.windlist.response;

import java.io.Serializable;

/**
 * One entry of a wind list.
 */
public class WindListResponse implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
