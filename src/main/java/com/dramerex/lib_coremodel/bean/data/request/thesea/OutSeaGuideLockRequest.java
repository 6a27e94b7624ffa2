/*
 * Request to the OUT_SEA_GUIDE_LOCK path carrying three string fields, key, showType and type. It
 * returns itself from $getObject, so the base class is given this instance with those values.
 */
package com.dramerex.lib_coremodel.bean.data.request.thesea;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class OutSeaGuideLockRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.OUT_SEA_GUIDE_LOCK;
    }
    private String key;
    private String showType;
    private String type;

    public String getKey() {
        return key;
    }

    public String getShowType() {
        return showType;
    }

    public String getType() {
        return type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * All three fields are null until set; whatever reads $getObject sees them as they stand at
     * that moment.
     */
    @Override
    public Object $getObject() {
        return this;
    }
}
