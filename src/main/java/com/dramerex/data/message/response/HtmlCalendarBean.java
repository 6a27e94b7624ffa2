/*
 * Carries the three values of one reminder, a start time, a title and content, as strings stored
 * and returned as given.
 */
package com.dramerex.data.message.response;

import java.io.Serializable;

/**
 * A calendar reminder that a web page asks the app to add.
 */
public class HtmlCalendarBean implements Serializable {
    /**
     * Kept as text and never parsed here, so its format is whatever the page supplied.
     */
    private String startTime;
    private String title;
    private String content;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
