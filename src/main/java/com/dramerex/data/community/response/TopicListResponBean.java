/*
 * Carries a status code with its message, a paging cursor and one page of TopicBean items,
 * checking none of them.
 */
package com.dramerex.data.community.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of topics; state 1 is success, lastTopicId -1 means no more.
 */
public class TopicListResponBean implements Serializable {
    private int state;
    private String message;
    /**
     * Defaults to 0 when never set, which is not the -1 end marker, so an unset value does not
     * signal the last page.
     */
    private int lastTopicId;
    private List<TopicBean> topicList;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getLastTopicId() {
        return lastTopicId;
    }

    public void setLastTopicId(int lastTopicId) {
        this.lastTopicId = lastTopicId;
    }

    public List<TopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicBean> topicList) {
        this.topicList = topicList;
    }
}
