package com.dramerex.lib_coremodel.events;

/** RxBus listener: the home tab was clicked again, the page with this title refreshes. */
public interface FreshMessListener {

    void onFreshMessaeg(FreshMessEvent event);

    class FreshMessEvent {
        private final String title;
        private final String type;

        public FreshMessEvent(String title, String type) {
            this.title = title;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
