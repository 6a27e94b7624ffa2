/*
 * Declares no fields of its own and only scopes the nested ColumnRecomeBean, a holder of three
 * plain strings for a title, an image URL and a link URL.
 */
package com.dramerex.data.articletheme.response;

import java.io.Serializable;

/**
 * The column page's recommended entries.
 */
public class ColumnPageResponse implements Serializable {

    /**
     * All three fields start null and are returned as stored, with no URL checking.
     */
    public static class ColumnRecomeBean implements Serializable {
        private String title;
        private String imgUrl;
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
}
