/*
 * Builds a guide category request: $getHttpRequestPath appends "/" and categoryId to OUT_SEA_GUIDE
 * on each call, while offset, size and subCategoryId are plain bean fields. Set categoryId before
 * the path is read.
 */
package com.dramerex.lib_coremodel.bean.data.request.thesea;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class OutSeaGuideClassifyListRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        // Example: categoryId 12 yields OUT_SEA_GUIDE + "/12"; if categoryId is never set it is 0,
        // and the path ends in "/0".
        return ApiConstants.OUT_SEA_GUIDE + "/" + categoryId;
    }

    // Sent as part of the URL path, not as a query parameter
    @PathOnly
    private int categoryId;
    /**
     * offset and size read 0, and subCategoryId reads null, until they are set.
     */
    private int offset;
    private int size;
    private String subCategoryId;

    public int getCategoryId() {
        return categoryId;
    }

    public int getOffset() {
        return offset;
    }

    public int getSize() {
        return size;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }
}
