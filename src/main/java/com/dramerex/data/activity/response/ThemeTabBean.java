/*
 * Pairs a tab's string id with its title; both are plain strings kept as given, and both are null
 * until set.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;

/**
 * One tab of an activity theme page.
 */
public class ThemeTabBean implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
