package com.dramerex.lib_coremodel.events;

/** RxBus listener: the user signed in or out. */
public interface LoginStateChangeListener {

    void onLoginStateChange(LoginState state);

    enum LoginState {
        LOGINED,
        LOGINEXIT
    }
}
