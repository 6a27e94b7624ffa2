package com.dramerex.lib_coremodel.bean.data.response.chat;

import java.io.Serializable;

/**
 * A chat conversation.
 */
public class ChatConversationResponse implements Serializable {

    /** the content of a chat message */
    public static class MessageInfo implements Serializable {
    }
}
