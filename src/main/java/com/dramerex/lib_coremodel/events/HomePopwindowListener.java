package com.dramerex.lib_coremodel.events;

/** Drives the chain of home popups: a notify event on the bus, and dismiss(type) for the next step. */
public interface HomePopwindowListener {

    void popwindwNotify(HomePopwindowEvent event);

    void dismiss(int type);

    class HomePopwindowEvent {
        public int type;

        public HomePopwindowEvent(int type) {
            this.type = type;
        }
    }
}
