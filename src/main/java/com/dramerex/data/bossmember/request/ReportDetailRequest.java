/*
 * Report-detail request whose endpoint path is the REPORT_DETAIL constant with the numeric id
 * appended.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Describe:报告详情
 */
public class ReportDetailRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        // No separator is inserted, so id 15 yields REPORT_DETAIL followed by "15", and an unset
        // id yields "0".
        return ApiConstants.REPORT_DETAIL + id;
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
