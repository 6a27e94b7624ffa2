/*
 * Serves only as a container for the nested ButtonInfo type, which LiveThemeInfoResponse lists as
 * its buttons. The outer class declares no fields of its own.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;

/**
 * Live details; ButtonInfo is a bottom button of a live theme page.
 */
public class LiveDetailsResponse implements Serializable {

    /**
     * precondition 0 and 2 jump at once, 1 needs login and a subscription first.
     */
    public static class ButtonInfo implements Serializable {
        /**
         * Free text; nothing in this class restricts its values.
         */
        private String type;
        private String title;
        private String imgUrl;
        private String linkUrl;
        /**
         * Primitive int, so a button whose precondition was never set reads as 0. Any value other
         * than 0, 1 or 2 is stored just the same.
         */
        private int precondition;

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

        public int getPrecondition() {
            return precondition;
        }

        public void setPrecondition(int precondition) {
            this.precondition = precondition;
        }
    }
}
