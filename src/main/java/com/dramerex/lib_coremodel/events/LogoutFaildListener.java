package com.dramerex.lib_coremodel.events;

/** RxBus listener: the account cancellation failed. */
public interface LogoutFaildListener {

    class LogoutFailEvent {
    }
}
