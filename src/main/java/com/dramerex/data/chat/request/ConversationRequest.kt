/*
 * Paged request for the conversation with the user given by toUserGid, starting at page one.
 */
package com.dramerex.data.chat.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.api.ApiConstants

class ConversationRequest:BasicRequest() {
    var toUserGid:String? = ""
    var page:Int = 1
    override fun `$getHttpRequestPath`()= ApiConstants.CHAT_CONVERSATION


}
