/*
 * Holds two lists of the same MessageBanner shape, one for banners and one for recommends, each
 * entry an image URL, a title and a link URL.
 */
package com.dramerex.data.main.response;

import java.io.Serializable;
import java.util.List;

/**
 * Banners and recommended entries of a message channel.
 */
public class MessageConfigResponse implements Serializable {
    private List<MessageBanner> banners;
    /**
     * Shares the MessageBanner type with banners, so one entry class serves both lists.
     */
    private List<MessageBanner> recommends;

    public List<MessageBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<MessageBanner> banners) {
        this.banners = banners;
    }

    public List<MessageBanner> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<MessageBanner> recommends) {
        this.recommends = recommends;
    }

    /**
     * All three strings are stored and returned as given; no URL checks happen here.
     */
    public static class MessageBanner implements Serializable {
        private String imgUrl;
        private String title;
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

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
