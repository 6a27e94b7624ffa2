/*
 * Holds one popup with an int id, a link, a picture URL and a show-once flag, all stored and
 * returned as given.
 */
package com.dramerex.data.main.response;

import java.io.Serializable;

/**
 * The home popup advert.
 */
public class PopupResponBean implements Serializable {
    private int popupId;
    private String link;
    private String picture;
    /**
     * False until set; the getter is getPopupOnce rather than isPopupOnce.
     */
    private boolean popupOnce;

    public int getPopupId() {
        return popupId;
    }

    public void setPopupId(int popupId) {
        this.popupId = popupId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public boolean getPopupOnce() {
        return popupOnce;
    }

    public void setPopupOnce(boolean popupOnce) {
        this.popupOnce = popupOnce;
    }
}
