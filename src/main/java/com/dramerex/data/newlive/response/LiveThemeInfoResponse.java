/*
 * Gathers a live theme page's data in one serializable bean: header text and images, three
 * subscription counts, a share block borrowed from the activity response model, and bottom buttons
 * of type LiveDetailsResponse.ButtonInfo. Each setter stores its value unchanged and each getter
 * returns the stored reference. The lists and nested beans are therefore shared, not copied.
 */
package com.dramerex.data.newlive.response;

import com.dramerex.data.activity.response.UserJoinActResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A live theme: header, subscription numbers, share block and bottom buttons.
 */
public class LiveThemeInfoResponse implements Serializable {
    /**
     * Primitive int; a theme whose id was never set reads as 0.
     */
    private int id;
    private String title;
    private String description;
    private String coverUrl;
    /**
     * The banner image and its link are separate fields, so either can be set without the other.
     */
    private String banner;
    private String bannerLink;
    /**
     * The three counts are stored independently; nothing here derives one from another or keeps
     * them in any order.
     */
    private int displayNumber;
    private int backupNumber;
    private int realNumber;
    /**
     * Typed as the share bean nested in UserJoinActResponse, so changing that nested type changes
     * this field too.
     */
    private UserJoinActResponse.DataBean.ActiveBean.ShareBean share;
    private List<LiveDetailsResponse.ButtonInfo> buttons;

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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public int getBackupNumber() {
        return backupNumber;
    }

    public void setBackupNumber(int backupNumber) {
        this.backupNumber = backupNumber;
    }

    public int getRealNumber() {
        return realNumber;
    }

    public void setRealNumber(int realNumber) {
        this.realNumber = realNumber;
    }

    public UserJoinActResponse.DataBean.ActiveBean.ShareBean getShare() {
        return share;
    }

    public void setShare(UserJoinActResponse.DataBean.ActiveBean.ShareBean share) {
        this.share = share;
    }

    public List<LiveDetailsResponse.ButtonInfo> getButtons() {
        return buttons;
    }

    public void setButtons(List<LiveDetailsResponse.ButtonInfo> buttons) {
        this.buttons = buttons;
    }
}
