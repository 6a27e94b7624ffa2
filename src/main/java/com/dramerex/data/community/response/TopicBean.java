/*
 * Pairs an int topic id, which reads as 0 until set, with its title string.
 */
package com.dramerex.data.community.response;

import java.io.Serializable;

/**
 * One topic of a circle.
 */
public class TopicBean implements Serializable {
    /**
     * Primitive, so an id of 0 cannot be told apart from one never set.
     */
    private int topicId;
    private String topicTitle;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }
}
