package com.dramerex.data.articletheme.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * A page of the article themes of a type (COLUMN: the columns one can subscribe to).
 */
public class ColumnListRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.COLUMN_LIST;
    }

    private int page;
    private int size;
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
