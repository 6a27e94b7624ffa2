/*
 * Groups three lists from one reply: feed modules, and two lists of the theme items defined in
 * ArticleThemeListResponse. Each module carries an id, a type string, text and link fields, and
 * its own list of theme items, separate from the top-level hotThemeList. Accessors pass references
 * straight through, so callers share the lists they get.
 */
package com.dramerex.data.articletheme.response;

import com.dramerex.data.articletheme.response.ArticleThemeListResponse.ArticleThemeInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended theme modules, the user's themes and the hot themes.
 */
public class RecomeThemeResponse implements Serializable {
    /**
     * Null until set; the getter returns it unchanged, so a missing list is not turned into an
     * empty one.
     */
    private List<ArticleModuleInfo> list;
    private List<ArticleThemeInfo> themeList;
    /**
     * Independent of each module's hotThemeList; nothing here copies one into the other or keeps
     * them in step.
     */
    private List<ArticleThemeInfo> hotThemeList;

    public List<ArticleModuleInfo> getList() {
        return list;
    }

    public void setList(List<ArticleModuleInfo> list) {
        this.list = list;
    }

    public List<ArticleThemeInfo> getThemeList() {
        return themeList;
    }

    public void setThemeList(List<ArticleThemeInfo> themeList) {
        this.themeList = themeList;
    }

    public List<ArticleThemeInfo> getHotThemeList() {
        return hotThemeList;
    }

    public void setHotThemeList(List<ArticleThemeInfo> hotThemeList) {
        this.hotThemeList = hotThemeList;
    }

    /**
     * One module of the subscription feed; type HOTTHEME holds hotThemeList.
     */
    public static class ArticleModuleInfo implements Serializable {
        /**
         * Primitive, so an unset id reads as 0.
         */
        private int id;
        /**
         * A free string; nothing in this class limits its values or checks that hotThemeList is
         * set only for the matching type.
         */
        private String type;
        private List<ArticleThemeInfo> hotThemeList;
        private String title;
        private String themeTitle;
        private String imgUrl;
        private String linkUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThemeTitle() {
            return themeTitle;
        }

        public void setThemeTitle(String themeTitle) {
            this.themeTitle = themeTitle;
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

        public List<ArticleThemeInfo> getHotThemeList() {
            return hotThemeList;
        }

        public void setHotThemeList(List<ArticleThemeInfo> hotThemeList) {
            this.hotThemeList = hotThemeList;
        }
    }
}
