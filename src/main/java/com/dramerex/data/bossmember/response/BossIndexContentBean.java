/*
 * Models one titled block with a type string and a list of child entries; each child carries an
 * int id, text fields for title, time, address, cover and description, and an int read count. The
 * block and its children are plain holders: setters store references, getters return them, and no
 * field is validated or derived.
 */
package com.dramerex.data.bossmember.response;

import java.io.Serializable;
import java.util.List;

/**
 * One content block of the boss member home (type ACTIVITY, ARTICLE, INTELLIGENCE or SHEET).
 */
public class BossIndexContentBean implements Serializable {
    /**
     * Any string is accepted, null included; this class does not restrict it to the listed kinds.
     */
    private String type;
    private String title;
    /**
     * The same BossChildData shape serves every block type.
     */
    private List<BossChildData> data;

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

    public List<BossChildData> getData() {
        return data;
    }

    public void setData(List<BossChildData> data) {
        this.data = data;
    }

    public static class BossChildData implements Serializable {
        private int id;
        private String title;
        /**
         * Kept as a string and never parsed here, so its format is whatever was stored.
         */
        private String showTime;
        private String address;
        private String cover;
        private String description;
        /**
         * Primitive int defaulting to 0, so an absent count and a real zero look the same.
         */
        private int readCount;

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

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }
    }
}
