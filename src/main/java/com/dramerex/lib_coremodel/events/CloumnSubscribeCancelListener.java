package com.dramerex.lib_coremodel.events;

/** RxBus listener: a column subscription was cancelled. */
public interface CloumnSubscribeCancelListener {

    class CancelEvent {
    }
}
