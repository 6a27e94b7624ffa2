/*
 * Holds a wind list page header: a banner image string, the product id and a list of groups. Each
 * ModuleBean group carries an id, a title and a description. No logic runs here. groups is
 * returned as the same list that was set.
 */
package com.dramerex.data.windlist.response;

import java.io.Serializable;
import java.util.List;

/**
 * The wind list page: banner, product and its groups.
 */
public class WindListTabResponse implements Serializable {
    private String appBanner;
    /**
     * A primitive int that reads 0 when the server sends none.
     */
    private int productId;
    /**
     * Null when absent, which is different from an empty list, so callers need both checks before
     * building tabs from it.
     */
    private List<ModuleBean> groups;

    public String getAppBanner() {
        return appBanner;
    }

    public void setAppBanner(String appBanner) {
        this.appBanner = appBanner;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public List<ModuleBean> getGroups() {
        return groups;
    }

    public void setGroups(List<ModuleBean> groups) {
        this.groups = groups;
    }

    /**
     * One group. Its int id defaults to 0, and its title and description may be null.
     */
    public static class ModuleBean implements Serializable {
        private int id;
        private String title;
        private String description;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
