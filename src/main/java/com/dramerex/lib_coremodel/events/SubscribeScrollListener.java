package com.dramerex.lib_coremodel.events;

/** RxBus listener for the scroll state of the recommend list (1 scrolled down, 0 back at the top). */
public interface SubscribeScrollListener {

    void scrollSubscribe(SubscribeScrollEvent event);

    class SubscribeScrollEvent {
        private final int state;

        public SubscribeScrollEvent(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
