/*
 * Holds one subject card as three strings, each stored and returned unchanged. Title, image and
 * link are set independently, so any of them may be null.
 */
package com.dramerex.data.message.response;

import java.io.Serializable;

/**
 * One special (subject) of the subject channel.
 */
public class SpecialResponse implements Serializable {
    private String title;
    private String imgUrl;
    /**
     * Kept as text and never opened or checked here.
     */
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
