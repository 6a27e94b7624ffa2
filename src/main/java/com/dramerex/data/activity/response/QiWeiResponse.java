/*
 * Carries one response record as a plain data object: scalar fields for the avatar, id, name and
 * qrCode, plus three lists of nested beans for buttons, slogans and tags. Each field is read and
 * written only through its getter and setter. These do no checks, copying or conversion, so
 * whatever one caller stores is exactly what later callers read.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

public class QiWeiResponse implements Serializable {

    private String avatar;
    /**
     * Primitive int, so an instance whose id was never set reports 0 rather than null.
     */
    private int id;
    private String name;
    /**
     * All string fields start as null and stay null until their setter is called.
     */
    private String qrCode;
    /**
     * The list getters return the stored list itself, and the setters keep the caller's reference,
     * so changes made through either side are seen by everyone holding this object. An unset list
     * stays null, not empty.
     */
    private List<ButtonBean> button;
    private List<SloganBean> slogan;
    private List<TagBean> tag;

    public String getAvatar() {
        return avatar;
    }

    public List<ButtonBean> getButton() {
        return button;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getQrCode() {
        return qrCode;
    }

    public List<SloganBean> getSlogan() {
        return slogan;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setButton(List<ButtonBean> button) {
        this.button = button;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setSlogan(List<SloganBean> slogan) {
        this.slogan = slogan;
    }

    public void setTag(List<TagBean> tag) {
        this.tag = tag;
    }

    /**
     * One button entry: twelve independent fields, eleven strings and one boolean, with no
     * relation enforced between them.
     */
    public static class ButtonBean {

        private String appId;
        private String channel;
        private String clickEffect;
        private String clickImgUrl;
        private String clickLinkUrl;
        private String imgDesc;
        private String imgTitle;
        /**
         * Defaults to false when never set.
         */
        private boolean isShow;
        private String position;
        private String signCode;
        private String title;
        private String type;

        public String getAppId() {
            return appId;
        }

        public String getChannel() {
            return channel;
        }

        public String getClickEffect() {
            return clickEffect;
        }

        public String getClickImgUrl() {
            return clickImgUrl;
        }

        public String getClickLinkUrl() {
            return clickLinkUrl;
        }

        public String getImgDesc() {
            return imgDesc;
        }

        public String getImgTitle() {
            return imgTitle;
        }

        public String getPosition() {
            return position;
        }

        public String getSignCode() {
            return signCode;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        /**
         * The accessor pair isIsShow/setIsShow gives the JavaBeans property name isShow. Renaming
         * either method changes that name for any code that maps properties by accessor.
         */
        public boolean isIsShow() {
            return isShow;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setClickEffect(String clickEffect) {
            this.clickEffect = clickEffect;
        }

        public void setClickImgUrl(String clickImgUrl) {
            this.clickImgUrl = clickImgUrl;
        }

        public void setClickLinkUrl(String clickLinkUrl) {
            this.clickLinkUrl = clickLinkUrl;
        }

        public void setImgDesc(String imgDesc) {
            this.imgDesc = imgDesc;
        }

        public void setImgTitle(String imgTitle) {
            this.imgTitle = imgTitle;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setSignCode(String signCode) {
            this.signCode = signCode;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One slogan entry holding a title and a description string.
     */
    public static class SloganBean {

        private String desc;
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One tag entry holding only a title string.
     */
    public static class TagBean {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
