/*
 * Carries one comment as a serializable bean of five strings, each stored and returned unchanged.
 */
package com.dramerex.data.message.response;

import java.io.Serializable;

/**
 * One comment: who wrote it, its text, the title of the content it was written on, and when.
 */
public class MyCommentResponse implements Serializable {

    /**
     * A string, unlike the int ids of other beans here, so callers must parse it before treating
     * it as a number.
     */
    private String id;
    private String nickname;
    private String content;
    private String title;
    /**
     * Kept as text; this class neither parses nor formats it.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
