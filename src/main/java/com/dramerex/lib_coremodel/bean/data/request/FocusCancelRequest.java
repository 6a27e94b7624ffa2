/*
 * Undoes a follow. It takes the id that a FocusAddRequest answer returned, together with the same
 * three source strings that request carries.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Cancels a follow by its id.
 */
public class FocusCancelRequest extends BasicRequest {

    /**
     * Returns ApiConstants.FOCUS_CANCEL for every instance.
     */
    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.FOCUS_CANCEL;
    }

    /**
     * A String here, whereas DownloadReportRequest keeps its id as an int; the follow id goes in
     * unchanged.
     */
    private String id;
    private String origin;
    private String origin_spm;
    private String utm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getOrigin_spm() {
        return origin_spm;
    }

    public void setOrigin_spm(String origin_spm) {
        this.origin_spm = origin_spm;
    }

    public String getUtm() {
        return utm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
