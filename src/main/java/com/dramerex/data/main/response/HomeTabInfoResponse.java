/*
 * Joins a single HomeBanneBean with the list of HomeBtnInfoBean tab buttons; the list order is
 * kept as stored, and either part may be null when unset.
 */
package com.dramerex.data.main.response;

import java.io.Serializable;
import java.util.List;

/**
 * The home tab bar configuration.
 */
public class HomeTabInfoResponse implements Serializable {
    private HomeBanneBean banner;
    private List<HomeBtnInfoBean> navigations;

    public HomeBanneBean getBanner() {
        return banner;
    }

    public void setBanner(HomeBanneBean banner) {
        this.banner = banner;
    }

    public List<HomeBtnInfoBean> getNavigations() {
        return navigations;
    }

    public void setNavigations(List<HomeBtnInfoBean> navigations) {
        this.navigations = navigations;
    }
}
