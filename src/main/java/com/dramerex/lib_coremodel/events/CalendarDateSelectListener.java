package com.dramerex.lib_coremodel.events;

/** Called when a time range is chosen in the calendar's date filter. */
public interface CalendarDateSelectListener {

    void checkDate(DateSelection selection);

    class DateSelection {
        private final String title;
        private final String startTime;
        private final String endTime;

        public DateSelection(String title, String startTime, String endTime) {
            this.title = title;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getTitle() {
            return title;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
