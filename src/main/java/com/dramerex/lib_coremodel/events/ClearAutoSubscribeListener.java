package com.dramerex.lib_coremodel.events;

/** RxBus listener: the pending automatic subscribe state is cleared. */
public interface ClearAutoSubscribeListener {

    void clearSubscribe(ClearAutoSubscribeEvent event);

    class ClearAutoSubscribeEvent {
    }
}
