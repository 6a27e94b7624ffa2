package com.dramerex.lib_coremodel.events;

/** RxBus listener: the unread message count was cleared. */
public interface ClearUnreadCountListener {

    void clearSuccess(ClearUnreadCountEvent event);

    class ClearUnreadCountEvent {
    }
}
