/*
 * Carries the details of one theme as a plain Serializable data object: display strings such as
 * title, intro, banner and logo, subscription state, a list of button beans, a list of recommended
 * ActivityThemeInfo items and a share object. Each field is reached only through a getter and
 * setter that store and return values unchanged. Lists are therefore shared by reference, and
 * unset object fields stay null.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

public class ThemeDetailsResponse implements Serializable {

    private String background;
    private String banner;
    private String bannerLink;
    /**
     * id, subscribeCount and categoryId are primitive ints, so values never set read as 0; through
     * this class a 0 id cannot be told apart from a missing one.
     */
    private int id;
    private String intro;
    /**
     * Both booleans default to false. Their accessors isIsSubscribe/setIsSubscribe and
     * isIsDefaultCheck/setIsDefaultCheck give the JavaBeans property names isSubscribe and
     * isDefaultCheck, so renaming a method changes the name any accessor-based mapper uses.
     */
    private boolean isSubscribe;
    /**
     * Stored independently of isSubscribe; nothing here updates the count when the flag changes.
     */
    private int subscribeCount;
    private String title;
    private String weworkId;
    private List<ButtonsBean> buttons;
    private List<ActivityThemeInfo> recommends;
    private String logo;
    private String tips;
    /**
     * The name is kept as spelled, and its getter and setter use the same spelling, so correcting
     * it would change the bean property name.
     */
    private String cancleId;
    private int categoryId;
    private boolean isDefaultCheck;
    /**
     * Reuses the share type nested inside UserJoinActResponse, so any change to that nested class
     * also changes the shape of this response.
     */
    private UserJoinActResponse.DataBean.ActiveBean.ShareBean share;

    public String getBackground() {
        return background;
    }

    public String getBanner() {
        return banner;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    /**
     * Returns the stored list itself, not a copy; callers that modify it change this object's
     * contents.
     */
    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public String getCancleId() {
        return cancleId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Same sharing rule as getButtons: the returned list is the one held here, and it is null
     * until set.
     */
    public List<ActivityThemeInfo> getRecommends() {
        return recommends;
    }

    public UserJoinActResponse.DataBean.ActiveBean.ShareBean getShare() {
        return share;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getWeworkId() {
        return weworkId;
    }

    public boolean isIsDefaultCheck() {
        return isDefaultCheck;
    }

    public boolean isIsSubscribe() {
        return isSubscribe;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public void setButtons(List<ButtonsBean> buttons) {
        this.buttons = buttons;
    }

    public void setCancleId(String cancleId) {
        this.cancleId = cancleId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsDefaultCheck(boolean isDefaultCheck) {
        this.isDefaultCheck = isDefaultCheck;
    }

    public void setIsSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRecommends(List<ActivityThemeInfo> recommends) {
        this.recommends = recommends;
    }

    public void setShare(UserJoinActResponse.DataBean.ActiveBean.ShareBean share) {
        this.share = share;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeworkId(String weworkId) {
        this.weworkId = weworkId;
    }

    /**
     * One button entry: ten strings describing its text, images, link and channel, plus an int
     * precondition, all stored as given. It implements Serializable on its own.
     */
    public static class ButtonsBean implements Serializable{

        private String appid;
        private String channel;
        private String description;
        private String icon;
        private String imgUrl;
        private String linkUrl;
        /**
         * Primitive int, so a button whose precondition was never set reads 0.
         */
        private int precondition;
        private String remark;
        private String shareImgUrl;
        private String title;
        private String type;

        public String getAppid() {
            return appid;
        }

        public String getChannel() {
            return channel;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getPrecondition() {
            return precondition;
        }

        public String getRemark() {
            return remark;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setPrecondition(int precondition) {
            this.precondition = precondition;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
