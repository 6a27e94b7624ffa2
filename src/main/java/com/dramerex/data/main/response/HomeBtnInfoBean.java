/*
 * Describes one tab button in two states, each with its own title, font colour and icon URL, plus
 * a type string. Every value is a string stored and returned as is.
 */
package com.dramerex.data.main.response;

import java.io.Serializable;

/**
 * One bottom tab's titles, colours and icons.
 */
public class HomeBtnInfoBean implements Serializable {
    /**
     * Any string is accepted; this class does not tie type to a fixed set of tabs.
     */
    private String type;
    /**
     * Each before/after pair is independent; an unset after value does not fall back to the before
     * value.
     */
    private String beforeClickTitle;
    private String afterClickTitle;
    /**
     * Colours stay strings and are never parsed here, so a malformed value passes through until
     * something converts it.
     */
    private String beforeClickFontColor;
    private String afterClickFontColor;
    private String beforeClickIconUrl;
    private String afterClickIconUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBeforeClickTitle() {
        return beforeClickTitle;
    }

    public void setBeforeClickTitle(String beforeClickTitle) {
        this.beforeClickTitle = beforeClickTitle;
    }

    public String getAfterClickTitle() {
        return afterClickTitle;
    }

    public void setAfterClickTitle(String afterClickTitle) {
        this.afterClickTitle = afterClickTitle;
    }

    public String getBeforeClickFontColor() {
        return beforeClickFontColor;
    }

    public void setBeforeClickFontColor(String beforeClickFontColor) {
        this.beforeClickFontColor = beforeClickFontColor;
    }

    public String getAfterClickFontColor() {
        return afterClickFontColor;
    }

    public void setAfterClickFontColor(String afterClickFontColor) {
        this.afterClickFontColor = afterClickFontColor;
    }

    public String getBeforeClickIconUrl() {
        return beforeClickIconUrl;
    }

    public void setBeforeClickIconUrl(String beforeClickIconUrl) {
        this.beforeClickIconUrl = beforeClickIconUrl;
    }

    public String getAfterClickIconUrl() {
        return afterClickIconUrl;
    }

    public void setAfterClickIconUrl(String afterClickIconUrl) {
        this.afterClickIconUrl = afterClickIconUrl;
    }
}
