/*
 * Serializable holder for an activity calendar response: a token, a count and a list of custom
 * activity beans, each reached through plain getters and setters.
 */
package com.dramerex.data.main.response;

import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean;

import java.io.Serializable;
import java.util.List;

public class ActivityCalendarResponse implements Serializable {

    private String token;
    /**
     * Stored independently of items, so nothing here keeps count equal to the list size.
     */
    private int count;
    /**
     * Stays null until setItems is called; getItems returns the stored reference as it is.
     */
    private List<OutSeaCardCalendarBean.CustomActivityBean> items;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<OutSeaCardCalendarBean.CustomActivityBean> getItems() {
        return items;
    }

    public void setItems(List<OutSeaCardCalendarBean.CustomActivityBean> items) {
        this.items = items;
    }
}
