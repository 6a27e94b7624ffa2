/*
 * Carries one provider service as three strings, each stored and returned unchanged.
 */
package com.dramerex.data.orchard.response;

import java.io.Serializable;

/**
 * One service a provider offers on a brand service page.
 */
public class ProviderServiceBean implements Serializable {
    private String title;
    private String description;
    /**
     * Kept as plain text; nothing here opens or validates it, and it stays null when never set.
     */
    private String linkUrl;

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

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
