package com.dramerex.lib_coremodel.events;

/** RxBus listener: show or hide the top menu (back-to-top button) of the main screen. */
public interface TopMenuShowListener {

    void showTopViewEnable(TopMenuShowEvent event);

    class TopMenuShowEvent {
        private final boolean visible;

        public TopMenuShowEvent(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }
    }
}
