/*
 * Request for intelligence details inside an article; the numeric id is placed in the path and a
 * column id is held alongside. Only id affects the path.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Describe:文章内情报详情请求
 */
public class IntelliGenceDetailsRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        // The id is appended with no separator added here, so id 42 gives INTELLIGENCE_DETAILS
        // followed by "42"; an unset id gives "0".
        return ApiConstants.INTELLIGENCE_DETAILS + id;
    }

    private String columnId;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    //情报id
    @PathOnly
    private int id;


}
