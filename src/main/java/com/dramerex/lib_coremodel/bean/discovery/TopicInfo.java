/*
 * Serializable topic record holding an id, a title, a count and a list of DinamicBean posts.
 * Serializing it also writes every post in the list, so the nested class must stay Serializable
 * too.
 */
package com.dramerex.lib_coremodel.bean.discovery;

import java.io.Serializable;
import java.util.List;

/**
 * A topic with its number of posts and its latest posts.
 */
public class TopicInfo implements Serializable {

    private int id;
    private String title;
    private int contentNumber;
    /**
     * This is null until set. The getter returns the stored list itself, so changes made through
     * it alter this object.
     */
    private List<DinamicBean> dynamics;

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

    public int getContentNumber() {
        return contentNumber;
    }

    public void setContentNumber(int contentNumber) {
        this.contentNumber = contentNumber;
    }

    public List<DinamicBean> getDynamics() {
        return dynamics;
    }

    public void setDynamics(List<DinamicBean> dynamics) {
        this.dynamics = dynamics;
    }

    /** a post of the topic */
    public static class DinamicBean implements Serializable {
        /**
         * DinamicBean is a static nested class, so a post holds no reference to an enclosing
         * TopicInfo and serializes only its own fields.
         */
        private String headImage;
        private String title;
        private String content;

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
