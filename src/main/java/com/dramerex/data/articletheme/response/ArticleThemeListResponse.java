/*
 * Carries a list of theme items, each with an int id, a title, a cover URL, a display number and
 * per-item flags, plus a nested list of further items of the same type, so one item can head a
 * tree of themes. Each accessor stores or returns the field itself without copying, so a list read
 * through a getter and then changed alters the held object.
 */
package com.dramerex.data.articletheme.response;

import java.io.Serializable;
import java.util.List;

/**
 * A list of article themes.
 */
public class ArticleThemeListResponse implements Serializable {
    /**
     * Null until setData is called; an empty list and a null list are distinct states that the
     * getter passes through unchanged.
     */
    private List<ArticleThemeInfo> data;

    public List<ArticleThemeInfo> getData() {
        return data;
    }

    public void setData(List<ArticleThemeInfo> data) {
        this.data = data;
    }

    /**
     * One theme; isNoSubscribe, isShowRecome, recomeList and defaultSelect are list state kept on the item.
     */
    public static class ArticleThemeInfo implements Serializable {
        /**
         * Primitive int, so an unset id reads as 0 rather than null.
         */
        private int id;
        private String title;
        private String coverUrl;
        private int displayNumber;
        private boolean defaultSelect;
        private boolean isNoSubscribe;
        private boolean isShowRecome;
        /**
         * Holds items of this same class, so this class puts no bound on how deep the nesting
         * goes.
         */
        private List<ArticleThemeInfo> recomeList;
        /**
         * A String while id is an int, so the two are not interchangeable without conversion.
         */
        private String cancelId;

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

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getDisplayNumber() {
            return displayNumber;
        }

        public void setDisplayNumber(int displayNumber) {
            this.displayNumber = displayNumber;
        }

        public boolean isDefaultSelect() {
            return defaultSelect;
        }

        public void setDefaultSelect(boolean defaultSelect) {
            this.defaultSelect = defaultSelect;
        }

        public boolean isNoSubscribe() {
            return isNoSubscribe;
        }

        public void setNoSubscribe(boolean isNoSubscribe) {
            this.isNoSubscribe = isNoSubscribe;
        }

        public boolean isShowRecome() {
            return isShowRecome;
        }

        public void setShowRecome(boolean isShowRecome) {
            this.isShowRecome = isShowRecome;
        }

        public List<ArticleThemeInfo> getRecomeList() {
            return recomeList;
        }

        public void setRecomeList(List<ArticleThemeInfo> recomeList) {
            this.recomeList = recomeList;
        }

        public String getCancelId() {
            return cancelId;
        }

        public void setCancelId(String cancelId) {
            this.cancelId = cancelId;
        }
    }
}
