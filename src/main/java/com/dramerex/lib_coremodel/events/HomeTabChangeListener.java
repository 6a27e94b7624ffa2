package com.dramerex.lib_coremodel.events;

/** RxBus listener: switch the home page to the navigation tab of the given type. */
public interface HomeTabChangeListener {

    void onNavTabChange(HomeTabEvent event);

    class HomeTabEvent {
        private final String tabType;

        public HomeTabEvent(String tabType) {
            this.tabType = tabType;
        }

        public String getTabType() {
            return tabType;
        }
    }
}
