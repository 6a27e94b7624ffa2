/*
 * Holds one search word as a single title string that stays null until set.
 */
package com.dramerex.data.search.response;

import java.io.Serializable;

/**
 * A hot search word.
 */
public class SearchWordResponse implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
