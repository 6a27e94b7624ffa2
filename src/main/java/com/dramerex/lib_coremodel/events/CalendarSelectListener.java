/*
 * Carries a date picked in an index calendar card to listeners: a sender builds a
 * CalendarSelectEvent and passes it to selectCalendarDate. Its four values are set once in the
 * constructor and only read afterwards, so one instance can go to several listeners.
 */
package com.dramerex.lib_coremodel.events;

/** RxBus listener for a date picked in an index calendar card. */
public interface CalendarSelectListener {

    void selectCalendarDate(CalendarSelectEvent event);

    class CalendarSelectEvent {
        private final String source;
        private final int pagerIndex;
        private final int position;
        private final String date;

        /**
         * date is kept as the String given, with no parsing or format check here, so sender and
         * receivers must agree on its format.
         */
        public CalendarSelectEvent(String source, int pagerIndex, int position, String date) {
            this.source = source;
            this.pagerIndex = pagerIndex;
            this.position = position;
            this.date = date;
        }

        public String getSource() {
            return source;
        }

        public int getPagerIndex() {
            return pagerIndex;
        }

        public int getPosition() {
            return position;
        }

        public String getDate() {
            return date;
        }
    }
}
