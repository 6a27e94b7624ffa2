package com.dramerex.lib_coremodel.events;

/** RxBus listener: open the conversation list. */
public interface ConversationListClickListener {

    void goConversationListFrag(ConversationListClickEvent event);

    class ConversationListClickEvent {
    }
}
