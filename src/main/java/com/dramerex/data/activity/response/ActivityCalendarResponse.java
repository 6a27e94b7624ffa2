/*
 * Nests two levels: the month's list holds one CalendarDateInfo per day, and each day holds its
 * date string and its activities as OutSeaCardCalendarBean.CustomActivityBean entries. Both levels
 * name their list data, so getData on the response gives days, while on a day it gives activities.
 */
package com.dramerex.data.activity.response;

import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean;

import java.io.Serializable;
import java.util.List;

/**
 * One month of the activity calendar, day by day.
 */
public class ActivityCalendarResponse implements Serializable {
    private List<CalendarDateInfo> data;

    public List<CalendarDateInfo> getData() {
        return data;
    }

    public void setData(List<CalendarDateInfo> data) {
        this.data = data;
    }

    public static class CalendarDateInfo implements Serializable {
        private String date;
        private List<OutSeaCardCalendarBean.CustomActivityBean> data;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<OutSeaCardCalendarBean.CustomActivityBean> getData() {
            return data;
        }

        public void setData(List<OutSeaCardCalendarBean.CustomActivityBean> data) {
            this.data = data;
        }
    }
}
