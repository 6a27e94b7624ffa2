/*
 * Describes a paged subject query keyed by a title string, with page and size as ints and a fixed
 * request path.
 */
package com.dramerex.data.message.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * A page of the subjects of a home nav tab (its title).
 */
public class SubjectListRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.SUBJECT_LIST;
    }

    /**
     * The list is selected by this title string rather than a numeric id, so equal titles give
     * identical requests.
     */
    private String title;
    private int page;
    private int size;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
