/*
 * Models one vote option: its text, a selected flag, a confirmed flag and a nested list of
 * products. Both the option and each VoteProductInfo are Serializable, so a whole option with its
 * products can be serialised together. The flags start false and the list starts null until set.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * One option of a vote ad, with the products recommended for it.
 */
public class AdvertVoteContent implements Serializable {

    private String content;
    /**
     * Starts false and changes only through setSelect; changing it never touches confirm.
     */
    private boolean select;
    /**
     * Independent of select: the class never makes one imply the other, so both, one or neither
     * may be true.
     */
    private boolean confirm;
    /**
     * Null until set, so readers should check for null as well as an empty list.
     */
    private List<VoteProductInfo> productInfoList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public List<VoteProductInfo> getProductInfoList() {
        return productInfoList;
    }

    public void setProductInfoList(List<VoteProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }

    /** a product recommended for the option */
    public static class VoteProductInfo implements Serializable {
        /**
         * A long, unlike the int ids in DownloadReportRequest and FlashNewsResponse.Subject.
         */
        private long id;
        private String title;
        private String buttonTitle;
        /**
         * A plain flag read through isSelfSupport, false by default.
         */
        private boolean selfSupport;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getButtonTitle() {
            return buttonTitle;
        }

        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public boolean isSelfSupport() {
            return selfSupport;
        }

        public void setSelfSupport(boolean selfSupport) {
            this.selfSupport = selfSupport;
        }
    }
}
