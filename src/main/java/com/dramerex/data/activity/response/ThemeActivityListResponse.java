/*
 * Holds a count and a list of ActivitySubjectBean groups as a plain Serializable data object; the
 * count is stored separately and never derived from the list's size.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

public class ThemeActivityListResponse implements Serializable {

    private int count;
    private List<ActivitySubjectBean> group;

    public int getCount() {
        return count;
    }

    public List<ActivitySubjectBean> getGroup() {
        return group;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGroup(List<ActivitySubjectBean> group) {
        this.group = group;
    }

}
