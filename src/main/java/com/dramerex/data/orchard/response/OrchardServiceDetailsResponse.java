/*
 * Models a service brand page as one serializable bean, with nested types for the brand, the
 * merchant and its button, the share block and each provider. Every setter stores its value
 * unchanged and every getter returns the stored reference. Nested beans and the provider list are
 * therefore shared, not copied, and parts never set stay null.
 */
package com.dramerex.data.orchard.response;

import java.io.Serializable;
import java.util.List;

/**
 * A service brand page: brand, merchant, share block and providers.
 */
public class OrchardServiceDetailsResponse implements Serializable {
    private BrandBean brand;
    private MerchantBean merchant;
    /**
     * Declared as Object, so its shape is unknown here. A reader must check its runtime type
     * before casting, and a wrong cast throws ClassCastException.
     */
    private Object data;
    /**
     * Uses the ShareBean nested in this class, a separate type from the one LiveThemeInfoResponse
     * borrows from UserJoinActResponse.
     */
    private ShareBean share;
    /**
     * Null until set; the getter returns this list itself, so edits made through it change this
     * object.
     */
    private List<ProviderBean> providerList;

    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public MerchantBean getMerchant() {
        return merchant;
    }

    public void setMerchant(MerchantBean merchant) {
        this.merchant = merchant;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public List<ProviderBean> getProviderList() {
        return providerList;
    }

    public void setProviderList(List<ProviderBean> providerList) {
        this.providerList = providerList;
    }

    public static class BrandBean implements Serializable {
        private String title;
        /**
         * Color kept as text; nothing here parses or checks it.
         */
        private String color;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    public static class MerchantBean implements Serializable {
        private String title;
        private String description;
        private String img;
        /**
         * The merchant has its own url besides the one inside button; the two are set
         * independently and may differ.
         */
        private String url;
        private ButtonBean button;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public ButtonBean getButton() {
            return button;
        }

        public void setButton(ButtonBean button) {
            this.button = button;
        }

        /**
         * Wraps only a url, so a button here carries no title or style of its own.
         */
        public static class ButtonBean implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Four strings for the share block, each stored and returned unchanged.
     */
    public static class ShareBean implements Serializable {
        private String title;
        private String description;
        private String url;
        private String img;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Holds only a title per provider.
     */
    public static class ProviderBean implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
