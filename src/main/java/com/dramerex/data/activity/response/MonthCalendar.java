/*
 * Describes one month for a calendar view: a title string, start and end Calendar values, and a
 * list of day entries built through DateBean. Every member reads or writes a field directly.
 * Nothing computes the title, the bounds or the day list from one another.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class MonthCalendar implements Serializable {

    private String dateTitle;
    /**
     * Calendar objects are mutable and are stored and returned by reference. Changing one obtained
     * from a getter therefore also changes this month's bounds.
     */
    private Calendar startOfMonth;
    private Calendar endOfMonth;
    private List<DateBean> dateLisst;

    public List<DateBean> getDateLisst() {
        return dateLisst;
    }

    public String getDateTitle() {
        return dateTitle;
    }

    public Calendar getEndOfMonth() {
        return endOfMonth;
    }

    public Calendar getStartOfMonth() {
        return startOfMonth;
    }

    public void setDateLisst(List<DateBean> dateLisst) {
        this.dateLisst = dateLisst;
    }

    public void setDateTitle(String dateTitle) {
        this.dateTitle = dateTitle;
    }

    public void setEndOfMonth(Calendar endOfMonth) {
        this.endOfMonth = endOfMonth;
    }

    public void setStartOfMonth(Calendar startOfMonth) {
        this.startOfMonth = startOfMonth;
    }

    public static class DateBean implements Serializable {
        private String dateStr;
        private String dayStr;

        /**
         * The first argument goes to dayStr and the second to dateStr, the reverse of the field
         * declaration order, so swapping them at a call site silently mixes the two. This is the
         * only constructor, so every DateBean is created with both values.
         */
        public DateBean(String day, String date) {
            this.dayStr = day;
            this.dateStr = date;
        }

        public String getDateStr() {
            return dateStr;
        }

        public String getDayStr() {
            return dayStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public void setDayStr(String dayStr) {
            this.dayStr = dayStr;
        }
    }

}
