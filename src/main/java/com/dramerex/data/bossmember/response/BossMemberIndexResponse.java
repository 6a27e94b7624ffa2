/*
 * Bundles the data for one member home screen: a small latest-activity holder with two titles, the
 * list of content blocks, three id strings and two link URLs. Fields are stored and returned as
 * given, with no checks or defaults beyond null.
 */
package com.dramerex.data.bossmember.response;

import java.io.Serializable;
import java.util.List;

/**
 * The boss member home: latest activity, content blocks, the newest ids for badges and links.
 */
public class BossMemberIndexResponse implements Serializable {
    private LastActiveBean lastActive;
    /**
     * Each element is a BossIndexContentBean carrying its own type and child list.
     */
    private List<BossIndexContentBean> lastContent;
    /**
     * The three ids are held as strings, so any ordering of them is textual unless converted: "9"
     * sorts after "10".
     */
    private String latestDocumentId;
    private String latestActivityId;
    private String lastArticleId;
    /**
     * Both link fields are plain strings; no URL parsing or checking happens here.
     */
    private String adviserLinkUrl;
    private String activityLinkUrl;

    public LastActiveBean getLastActive() {
        return lastActive;
    }

    public void setLastActive(LastActiveBean lastActive) {
        this.lastActive = lastActive;
    }

    public List<BossIndexContentBean> getLastContent() {
        return lastContent;
    }

    public void setLastContent(List<BossIndexContentBean> lastContent) {
        this.lastContent = lastContent;
    }

    public String getLatestDocumentId() {
        return latestDocumentId;
    }

    public void setLatestDocumentId(String latestDocumentId) {
        this.latestDocumentId = latestDocumentId;
    }

    public String getLatestActivityId() {
        return latestActivityId;
    }

    public void setLatestActivityId(String latestActivityId) {
        this.latestActivityId = latestActivityId;
    }

    public String getLastArticleId() {
        return lastArticleId;
    }

    public void setLastArticleId(String lastArticleId) {
        this.lastArticleId = lastArticleId;
    }

    public String getAdviserLinkUrl() {
        return adviserLinkUrl;
    }

    public void setAdviserLinkUrl(String adviserLinkUrl) {
        this.adviserLinkUrl = adviserLinkUrl;
    }

    public String getActivityLinkUrl() {
        return activityLinkUrl;
    }

    public void setActivityLinkUrl(String activityLinkUrl) {
        this.activityLinkUrl = activityLinkUrl;
    }

    /**
     * Two independent titles, each null until set.
     */
    public static class LastActiveBean implements Serializable {
        private String title;
        private String activeTitle;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActiveTitle() {
            return activeTitle;
        }

        public void setActiveTitle(String activeTitle) {
            this.activeTitle = activeTitle;
        }
    }
}
