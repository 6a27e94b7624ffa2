/*
 * Plain serializable holder of a section key and title; both start null, and the setters store any
 * value, null included, without checks.
 */
package com.dramerex.lib_coremodel.bean.data.response.operational;

import java.io.Serializable;

/**
 * Configuration of an operational section.
 */
public class OperationalConfigResponse implements Serializable {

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
