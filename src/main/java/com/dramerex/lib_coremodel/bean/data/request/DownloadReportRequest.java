/*
 * Carries which file was downloaded, as a numeric id and a type string, and where the download
 * came from, as origin and origin_spm.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Records that the user downloaded a file.
 */
public class DownloadReportRequest extends BasicRequest {

    /**
     * Returns ApiConstants.DOWNLOAD_REPORT for every instance, so one class serves every download
     * report.
     */
    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.DOWNLOAD_REPORT;
    }

    /**
     * A primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int id;
    private String type;
    private String origin;
    /**
     * The underscored name is kept as is, and its accessors, getOrigin_spm and setOrigin_spm,
     * follow it exactly.
     */
    private String origin_spm;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}
