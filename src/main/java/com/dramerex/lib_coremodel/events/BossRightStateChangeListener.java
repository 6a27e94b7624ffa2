package com.dramerex.lib_coremodel.events;

/** RxBus listener for a change of the boss membership rights. */
public interface BossRightStateChangeListener {

    void onStateChange(BossRightState state);

    enum BossRightState {
        SUCCESS
    }
}
