/*
 * Holds the user profile as a plain bean: scalar fields plus nested beans for the cards, boss
 * info, recommends, roles and observer application. The outer class and every nested class
 * implement Serializable, so the whole object graph can go through Java serialization, for example
 * as a Bundle extra. Any new field must also be of a serializable type, or writing the object
 * throws NotSerializableException. Each getter returns the stored object itself, and each setter
 * keeps the caller's list by reference. A caller that edits a returned list therefore edits this
 * profile.
 */
package com.dramerex.module_personal.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's profile as the mine tab shows it: name, picture and level, the membership
 * cards, the boss membership's expiry text, the two recommend cards, the verified roles (company,
 * school, observer) and the observer application.
 */
public class UserInfoResponse implements Serializable {

    private String name;
    private String imgUrl;
    /**
     * userLevel is a primitive int, so a profile whose level was never set reads as 0. Callers
     * cannot tell an unset level from level 0.
     */
    private int userLevel;
    private String myCourseLink;
    /**
     * Like userLevel, observer is primitive and reads false until it is set.
     */
    private boolean observer;
    /**
     * The list and object fields default to null, not to empty lists or empty beans. Code that
     * iterates over cards, recommends or roles, or reads bossInfo or observerApply, must check for
     * null first.
     */
    private List<VipCards> cards;
    private BossInfo bossInfo;
    private List<RecommendsBean> recommends;
    private List<RolesBean> roles;
    private ObserverApplyBean observerApply;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getMyCourseLink() {
        return myCourseLink;
    }

    public void setMyCourseLink(String myCourseLink) {
        this.myCourseLink = myCourseLink;
    }

    public boolean isObserver() {
        return observer;
    }

    public void setObserver(boolean observer) {
        this.observer = observer;
    }

    public List<VipCards> getCards() {
        return cards;
    }

    public void setCards(List<VipCards> cards) {
        this.cards = cards;
    }

    public BossInfo getBossInfo() {
        return bossInfo;
    }

    public void setBossInfo(BossInfo bossInfo) {
        this.bossInfo = bossInfo;
    }

    public List<RecommendsBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<RecommendsBean> recommends) {
        this.recommends = recommends;
    }

    public List<RolesBean> getRoles() {
        return roles;
    }

    public void setRoles(List<RolesBean> roles) {
        this.roles = roles;
    }

    public ObserverApplyBean getObserverApply() {
        return observerApply;
    }

    public void setObserverApply(ObserverApplyBean observerApply) {
        this.observerApply = observerApply;
    }

    /** a membership card: its name and its app icon */
    public static class VipCards implements Serializable {

        /**
         * A card's two strings are kept as given and are null when unset. This class does no
         * checking or formatting.
         */
        private String name;
        private String appIcon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }
    }

    /** the boss membership: its expiry text */
    public static class BossInfo implements Serializable {

        /**
         * The expiry is kept as text and is never parsed here, so its format is whatever was set.
         */
        private String timeout;

        public String getTimeout() {
            return timeout;
        }

        public void setTimeout(String timeout) {
            this.timeout = timeout;
        }
    }

    /** a recommend card: title, description, picture, cover and link */
    public static class RecommendsBean implements Serializable {

        private String title;
        private String description;
        /**
         * imgUrl and coverImg are two separate images, and nothing in this class chooses between
         * them.
         */
        private String imgUrl;
        private String coverImg;
        private String linkUrl;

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

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    /** a role and its verification status ("pass" when verified) */
    public static class RolesBean implements Serializable {

        private String role;
        private String status;

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /** the observer application: its status ("NONE" when none was made) */
    public static class ObserverApplyBean implements Serializable {

        /**
         * A status that was never set is null, which is not the same as the "NONE" value. Code
         * that compares against "NONE" must handle null as its own case.
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
