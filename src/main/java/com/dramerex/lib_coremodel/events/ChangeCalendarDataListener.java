package com.dramerex.lib_coremodel.events;

/** RxBus listener for switching an index calendar card between the whole country and a province. */
public interface ChangeCalendarDataListener {

    void changeActivityType(ChangeCalendarDataEvent event);

    class ChangeCalendarDataEvent {
        private final int position;
        private final boolean province;

        public ChangeCalendarDataEvent(int position, boolean province) {
            this.position = position;
            this.province = province;
        }

        public int getPosition() {
            return position;
        }

        public boolean isProvince() {
            return province;
        }
    }
}
