/*
 * Wraps a reply carrying a result flag, a message and a list of NavInfo tabs. Each NavInfo pairs a
 * key, for telling tabs apart, with a title to show.
 */
package com.dramerex.data.yuke.response;

import java.io.Serializable;
import java.util.List;

/**
 * The course navigation tabs.
 */
public class YukeNavListResponse implements Serializable {
    /**
     * A primitive boolean, so a reply without it reads as false, that is, as failed.
     */
    private boolean result;
    private String message;
    /**
     * May be null even when result is true, so callers need both checks before building tabs from
     * it.
     */
    private List<NavInfo> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<NavInfo> getData() {
        return data;
    }

    public void setData(List<NavInfo> data) {
        this.data = data;
    }

    public static class NavInfo implements Serializable {
        private String key;
        private String title;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
