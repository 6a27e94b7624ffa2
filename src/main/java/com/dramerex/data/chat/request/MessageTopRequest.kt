/*
 * Request with no fields whose path is the message base URL plus /top.
 */
package com.dramerex.data.chat.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.api.ApiConstants

class MessageTopRequest:BasicRequest() {

    override fun `$getHttpRequestPath`()= ApiConstants.messageUrl + "/top"
}
