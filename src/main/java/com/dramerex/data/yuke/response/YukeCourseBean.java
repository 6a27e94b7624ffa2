package com.dramerex.data.yuke.response;

import java.io.Serializable;

/**
 * One course of the user: its title, a line about it and the link that opens it.
 */
public class YukeCourseBean implements Serializable {
    private String title;
    private String description;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
