/*
 * Two strings, key and tab, both null until set, sent under the PAGE_MODULES path.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Asks for the modules of a page (and tab).
 */
public class PageModulesRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.PAGE_MODULES;
    }

    private String key;
    /**
     * Nothing here requires a tab; it stays null unless setTab runs.
     */
    private String tab;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }
}
