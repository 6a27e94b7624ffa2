/*
 * Carries one live session as two strings, and is the entry type of both LiveAllListResponse and
 * MineLiveResponse.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;

/**
 * One live session: its title and start time.
 */
public class LiveInfoResponse implements Serializable {

    private String title;
    /**
     * Text, not a parsed time; sorting or comparing it is left to callers.
     */
    private String startTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
