/*
 * A serialisable key and title pair for one directory label; DirectoriesBean holds a list of
 * these, and both strings stay null until set.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * A directory label (key shangsheng, zuire, zuixin).
 */
public class LabelsBean implements Serializable {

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
