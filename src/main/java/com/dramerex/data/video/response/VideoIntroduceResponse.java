/*
 * Holds one video entry: an id, title, duration, publish time, cover image and the observer who
 * posted it. Everything is read and written only through getters and setters. ObserverBean is a
 * separate nested object with an avatar and a name, and it may be null when absent.
 */
package com.dramerex.data.video.response;

import java.io.Serializable;

/**
 * One video of the video channel.
 */
public class VideoIntroduceResponse implements Serializable {
    /**
     * The id is a String, unlike the int ids in other beans, so it is compared as text.
     */
    private String id;
    private String title;
    /**
     * A primitive int that reads 0 when absent. The class fixes no unit, so formatting is left to
     * the caller.
     */
    private int duration;
    /**
     * Kept as an unparsed string, so it is shown as sent unless the caller parses it.
     */
    private String publishTime;
    private String coverUrl;
    /**
     * May be null, and reading avatar or name needs a null check first.
     */
    private ObserverBean observer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public ObserverBean getObserver() {
        return observer;
    }

    public void setObserver(ObserverBean observer) {
        this.observer = observer;
    }

    public static class ObserverBean implements Serializable {
        private String avatar;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
