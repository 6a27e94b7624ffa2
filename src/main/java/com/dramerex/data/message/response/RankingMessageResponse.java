/*
 * Wraps a ranking as a list of RankingMessage entries. The outer bean only holds the list, and
 * each entry is a flat set of fields for one article or live card.
 */
package com.dramerex.data.message.response;

import java.io.Serializable;
import java.util.List;

/**
 * A ranking list of articles or lives.
 */
public class RankingMessageResponse implements Serializable {
    /**
     * Null until set; the getter returns the stored list itself, so changes made through it show
     * in this object.
     */
    private List<RankingMessage> data;

    public List<RankingMessage> getData() {
        return data;
    }

    public void setData(List<RankingMessage> data) {
        this.data = data;
    }

    /**
     * One ranking entry. Every field is stored and returned without checks, and fields a given
     * entry lacks stay null or 0.
     */
    public static class RankingMessage implements Serializable {
        private String title;
        private String coverImage;
        /**
         * A string, not a date, so ordering or formatting is left to the reader.
         */
        private String createTime;
        private String authorName;
        private String url;
        private String statusText;
        /**
         * Color kept as text; nothing here parses it into a color value.
         */
        private String statusBgColor;
        private String city;
        /**
         * Primitive int, so an entry with no status set reads as 0, which cannot be told apart
         * from a real status of 0.
         */
        private int liveStatus;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getStatusBgColor() {
            return statusBgColor;
        }

        public void setStatusBgColor(String statusBgColor) {
            this.statusBgColor = statusBgColor;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }
    }
}
