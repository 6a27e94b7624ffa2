/*
 * Request for the calendar index that sends a code, with module set to calendar by default.
 */
package com.dramerex.data.main.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.api.ApiConstants

class IndexCalandarRequest :BasicRequest() {
    var code:String? = ""
    var module = "calendar"
    override fun `$getHttpRequestPath`() = ApiConstants.ACTIVITY_INDEX_CALENDAR_URL
}
