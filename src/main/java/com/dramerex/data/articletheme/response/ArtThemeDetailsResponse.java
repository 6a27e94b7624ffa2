/*
 * Plain data holder: every field has a getter and a setter that store and return it unchanged.
 * Three nested classes describe the banner, the page's tabs and the share block. Tabs come as two
 * separate lists of the same TabBean type. The class and its nested classes are all Serializable,
 * so the whole object can be passed as one value, for example in a Bundle.
 */
package com.dramerex.data.articletheme.response;

import java.io.Serializable;
import java.util.List;

/**
 * Details of an article theme (column): header, subscription state, tabs and share block.
 */
public class ArtThemeDetailsResponse implements Serializable {
    /**
     * An int, so a theme whose id was never set reads as 0.
     */
    private int id;
    private String type;
    private String title;
    private String seoTitle;
    private String coverUrl;
    private String description;
    /**
     * The accessors are isSubscribe and setSubscribe, while the field keeps the is prefix.
     */
    private boolean isSubscribe;
    /**
     * A string, unlike the int id, and kept beside the subscription flag.
     */
    private String cancelId;
    /**
     * displayNumber and backupNumber are ints that read as 0 when not set.
     */
    private int displayNumber;
    private int backupNumber;
    /**
     * May be null; BannerBean pairs one image URL with a link URL.
     */
    private BannerBean banner;
    /**
     * handpickTabList and tabList are separate lists; nothing here merges, orders or removes
     * duplicates from them.
     */
    private List<TabBean> handpickTabList;
    private List<TabBean> tabList;
    /**
     * Uses this class's own ShareBean, which has content where the share block of
     * UserJoinActResponse has description.
     */
    private ShareBean share;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeoTitle() {
        return seoTitle;
    }

    public void setSeoTitle(String seoTitle) {
        this.seoTitle = seoTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getCancelId() {
        return cancelId;
    }

    public void setCancelId(String cancelId) {
        this.cancelId = cancelId;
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

    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public List<TabBean> getHandpickTabList() {
        return handpickTabList;
    }

    public void setHandpickTabList(List<TabBean> handpickTabList) {
        this.handpickTabList = handpickTabList;
    }

    public List<TabBean> getTabList() {
        return tabList;
    }

    public void setTabList(List<TabBean> tabList) {
        this.tabList = tabList;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Both URLs are stored as given and are null until set.
     */
    public static class BannerBean implements Serializable {
        private String imgUrl;
        private String linkUrl;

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

    /**
     * One tab of the theme page; resourceType picks the tab's fragment.
     */
    public static class TabBean implements Serializable {
        /**
         * A plain string, so the set of tab kinds is not fixed by any type here.
         */
        private String resourceType;
        private String title;

        public String getResourceType() {
            return resourceType;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Share block of the theme page: a title, content, an image URL and a link URL, each stored as
     * given and null until set.
     */
    public static class ShareBean implements Serializable {
        private String title;
        private String content;
        private String imgUrl;
        private String linkUrl;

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
