/*
 * Tells listeners which main tab was left and which was entered, as one immutable TabChangeEvent
 * passed to onTabChange. Both indices are plain ints, not checked here, and may be equal.
 */
package com.dramerex.lib_coremodel.events;

/** RxBus listener: the main tab changed from one index to another. */
public interface TabChangeListener {

    void onTabChange(TabChangeEvent event);

    class TabChangeEvent {
        private final int previousTab;
        private final int currentTab;

        public TabChangeEvent(int previousTab, int currentTab) {
            this.previousTab = previousTab;
            this.currentTab = currentTab;
        }

        public int getPreviousTab() {
            return previousTab;
        }

        public int getCurrentTab() {
            return currentTab;
        }
    }
}
