/*
 * The outer class, DataBean and ActiveBean have no fields; they exist only to nest ShareBean.
 * ShareBean carries the four parts of a share as strings stored unchanged: an image URL, a title,
 * a description and a link URL.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;

/**
 * Holder of the share block that activities and themes carry (DataBean.ActiveBean.ShareBean).
 */
public class UserJoinActResponse implements Serializable {

    public static class DataBean implements Serializable {

        public static class ActiveBean implements Serializable {

            /**
             * The four fields are independent of each other, and any of them may be null.
             */
            public static class ShareBean implements Serializable {
                private String imgUrl;
                private String title;
                private String description;
                private String linkUrl;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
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

                public String getLinkUrl() {
                    return linkUrl;
                }

                public void setLinkUrl(String linkUrl) {
                    this.linkUrl = linkUrl;
                }
            }
        }
    }
}
