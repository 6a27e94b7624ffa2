/*
 * Describes a paged ranking query by a type string, a period string, a page number and a page
 * size, with a fixed request path.
 */
package com.dramerex.data.message.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * A page of a hot list: type article, zhibo (live) or activity, over a period such as hour_48.
 */
public class RankingMessageRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.RANKING_LIST;
    }

    /**
     * type and period are free strings; no set of values is enforced here.
     */
    private String type;
    private String period;
    /**
     * page and size default to 0 when unset and are not range-checked.
     */
    private int page;
    private int size;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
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
