/*
 * Request that sends one chat message, with its recipient, content type and content, to the
 * conversation path.
 */
package com.dramerex.data.chat.request

import com.dramerex.lib_common.http.ok3.entity.BasicRequest
import com.dramerex.lib_coremodel.bean.data.response.chat.ChatConversationResponse
import com.dramerex.lib_coremodel.api.ApiConstants

class ChatMessageRequest:BasicRequest()
{
    var toUserGid:String? = ""
    var contentType:String = ""

    var content:ChatConversationResponse.MessageInfo?=null
    var spm: String? = ""
    override fun `$getObject`()=this
    override fun `$getHttpRequestPath`(): String {
        // A null spm is joined as the text null in the query.
        return ApiConstants.CHAT_CONVERSATION +"?spm="+spm
    }
}
