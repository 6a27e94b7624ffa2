package com.dramerex.lib_coremodel.events;

/** RxBus listener: a main tab was clicked; the page of that tab scrolls up and refreshes. */
public interface TabClickForRefreshListener {

    void onTabClick(TabClickEvent event);

    class TabClickEvent {
        private final int tab;

        public TabClickEvent(int tab) {
            this.tab = tab;
        }

        public int getTab() {
            return tab;
        }

        public int getTabValue() {
            return tab;
        }

        public int getId() {
            return tab;
        }
    }
}
