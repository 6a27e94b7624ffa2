/*
 * Holds a title and a content string for the error page, with no logic of its own; both read null
 * until their setters run.
 */
package com.dramerex.lib_coremodel.bean.data;

import java.io.Serializable;

/**
 * What the error page shows.
 */
public class AppErrorInfo implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
