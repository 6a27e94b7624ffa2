/*
 * Carries three strings, page, origin and spm, each null until set and returned exactly as stored,
 * with no parsing or validation.
 */
package com.dramerex.data.main.response;

import java.io.Serializable;

/**
 * Where an install came from.
 */
public class InstallResponse implements Serializable {
    private String page;
    private String origin;
    private String spm;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getSpm() {
        return spm;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }
}
