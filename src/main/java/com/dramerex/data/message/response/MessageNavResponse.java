/*
 * Holds one home-page tab as a serializable bean whose setters store values unchanged. Reading
 * content correctly depends on type, which is a free string checked nowhere here.
 */
package com.dramerex.data.message.response;

import java.io.Serializable;

/**
 * One channel tab of the home page; type picks its page, content holds its link or id.
 */
public class MessageNavResponse implements Serializable {
    /**
     * Primitive int, so a tab whose id was never set reads as 0.
     */
    private int id;
    private String title;
    private String type;
    private String imgUrl;
    /**
     * Its getter is isHasRunning, following the boolean is-prefix bean pattern; an unset flag
     * reads false.
     */
    private boolean hasRunning;
    private String content;
    /**
     * Stored as opaque text; nothing here reads or builds it.
     */
    private String originSpm;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isHasRunning() {
        return hasRunning;
    }

    public void setHasRunning(boolean hasRunning) {
        this.hasRunning = hasRunning;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOriginSpm() {
        return originSpm;
    }

    public void setOriginSpm(String originSpm) {
        this.originSpm = originSpm;
    }
}
