/*
 * Request for a report preview whose path wraps the report id between a constant prefix and a
 * fixed suffix.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

public class ReportDetailPreviewRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        // For id 7 this builds REPORT_DETAIL_PREVIEW + "7/preview"; an unset id produces
        // "0/preview".
        return ApiConstants.REPORT_DETAIL_PREVIEW + id + "/preview";
    }

    @PathOnly
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
