/*
 * Holds the banner's display settings as plain values: a cover flag, a link, two logo image
 * strings, a cache key, a rule type and a suspended image, none of them validated or derived.
 */
package com.dramerex.data.main.response;

import java.io.Serializable;

/**
 * The home banner that may cover the bottom tab bar, and the suspended banner.
 */
public class HomeBanneBean implements Serializable {
    /**
     * The accessors are isCover and setCover, so by JavaBeans naming the property is cover while
     * the field is isCover.
     */
    private boolean isCover;
    private String linkUrl;
    /**
     * beforeLogo and afterLogo are independent strings; nothing here falls back from one to the
     * other when one is null.
     */
    private String beforeLogo;
    private String afterLogo;
    /**
     * Stored as given; the class neither computes nor checks the key.
     */
    private String cacheKey;
    private String ruleType;
    private String suspendedImg;

    public boolean isCover() {
        return isCover;
    }

    public void setCover(boolean isCover) {
        this.isCover = isCover;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getBeforeLogo() {
        return beforeLogo;
    }

    public void setBeforeLogo(String beforeLogo) {
        this.beforeLogo = beforeLogo;
    }

    public String getAfterLogo() {
        return afterLogo;
    }

    public void setAfterLogo(String afterLogo) {
        this.afterLogo = afterLogo;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getRuleType() {
        return ruleType;
    }

    public void setRuleType(String ruleType) {
        this.ruleType = ruleType;
    }

    public String getSuspendedImg() {
        return suspendedImg;
    }

    public void setSuspendedImg(String suspendedImg) {
        this.suspendedImg = suspendedImg;
    }
}
