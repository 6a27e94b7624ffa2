/*
 * Paged request for the chat conversation list, starting at page one.
 */
package com.dramerex.data.chat.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.api.ApiConstants

class ConversationListRequest:BasicRequest() {
    var page:Int = 1
    override fun `$getHttpRequestPath`()=ApiConstants.CHAT_CONVERSATIONLIST
}
