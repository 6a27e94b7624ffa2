package com.dramerex.lib_coremodel.events;

/** RxBus listener: a payment succeeded. */
public interface PaySurcessListener {

    void onPaySurcessListener(PaySuccessEvent event);

    class PaySuccessEvent {
    }
}
