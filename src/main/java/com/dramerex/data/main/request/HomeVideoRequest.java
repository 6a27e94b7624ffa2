/*
 * Describes a paged fetch of the home video list: the request path is fixed and page and size are
 * the only variable fields.
 */
package com.dramerex.data.main.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * A page of the home video tab's videos.
 */
public class HomeVideoRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.VIDEO_LIST;
    }

    /**
     * Both default to 0 if never set; no bounds are checked here.
     */
    private int page;
    private int size;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
