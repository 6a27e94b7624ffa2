package com.dramerex.lib_coremodel.events;

/** RxBus listener: a push message arrived. */
public interface PushReceiveListener {

    void onReceive(PushEvent event);

    class PushEvent {
    }
}
