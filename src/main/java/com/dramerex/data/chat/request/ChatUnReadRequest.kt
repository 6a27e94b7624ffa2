/*
 * Request with no fields that targets the chat unread-count path.
 */
package com.dramerex.data.chat.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.api.ApiConstants

class ChatUnReadRequest:BasicRequest()
{
    override fun `$getHttpRequestPath`()=ApiConstants.CHAT_UNREADCOUNT
}
