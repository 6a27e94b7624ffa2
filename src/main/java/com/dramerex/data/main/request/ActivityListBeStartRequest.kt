/*
 * Request on the new-activity path, filtered by status, group and ids, with sort set to 2 by
 * default.
 */
package com.dramerex.data.main.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.api.ApiConstants

class ActivityListBeStartRequest : BasicRequest() {
    var status: String? = ""

    var group: String? = ""
    var ids: String? = ""

    var sort = 2

    var isUndetermined: Boolean = false
    override fun `$getHttpRequestPath`() = ApiConstants.APP_ACTIVITY_NEW
}
