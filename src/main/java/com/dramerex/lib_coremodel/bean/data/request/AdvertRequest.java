/*
 * A request body whose three strings, key, path and tags, are filled in by callers, plus an
 * override that names its path.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Asks for the ads of an ad slot (key) on a page (path).
 */
public class AdvertRequest extends BasicRequest {

    /**
     * Returns ApiConstants.SYSTEM_ADVERT, so every instance reports the same path whatever its
     * fields hold.
     */
    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.SYSTEM_ADVERT;
    }

    private String key;
    private String path;
    /**
     * The class comment does not cover tags, and it stays null unless setTags runs.
     */
    private String tags;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
