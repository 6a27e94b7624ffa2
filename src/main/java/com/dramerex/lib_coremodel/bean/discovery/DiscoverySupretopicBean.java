/*
 * Serializable value holder for one topic entry: an int id, a title, a description, an image url
 * and an int count. The fields start null or 0, and the setters store values without checks.
 */
package com.dramerex.lib_coremodel.bean.discovery;

import java.io.Serializable;

/**
 * One topic of the topic list.
 */
public class DiscoverySupretopicBean implements Serializable {

    private int id;
    private String title;
    private String description;
    private String imgUrl;
    /**
     * Because this is an int, it is 0 when never set, so a missing count cannot be told apart from
     * a zero count.
     */
    private int contentNumber;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getContentNumber() {
        return contentNumber;
    }

    public void setContentNumber(int contentNumber) {
        this.contentNumber = contentNumber;
    }
}
