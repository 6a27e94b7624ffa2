/*
 * Pairs an optional advert content object with three strings for a picture, a title and a link,
 * all stored and returned as given.
 */
package com.dramerex.data.common.response;

import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;

import java.io.Serializable;

/**
 * One home banner: an advert, or a plain picture with title and link.
 */
public class BannerBean implements Serializable {
    /**
     * Nothing here keeps adBanner and the picture fields exclusive: both can be set, or neither,
     * and the class does not choose between them.
     */
    private AdvertisSystemResponse.AdvertisData.ContentsBean adBanner;
    private String picture;
    private String title;
    private String link;

    public AdvertisSystemResponse.AdvertisData.ContentsBean getAdBanner() {
        return adBanner;
    }

    public void setAdBanner(AdvertisSystemResponse.AdvertisData.ContentsBean adBanner) {
        this.adBanner = adBanner;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
