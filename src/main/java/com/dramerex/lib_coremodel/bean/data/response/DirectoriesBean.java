/*
 * A serialisable directory entry holding a title, an app URL string and a list of LabelsBean
 * labels, each null until set.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * A directory entry: its title, its link and its labels.
 */
public class DirectoriesBean implements Serializable {

    private String title;
    private String appUrl;
    /**
     * A list despite its singular name. Its accessors are getLabel and setLabel, so renaming the
     * field would also change the bean property name.
     */
    private List<LabelsBean> label;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public List<LabelsBean> getLabel() {
        return label;
    }

    public void setLabel(List<LabelsBean> label) {
        this.label = label;
    }
}
