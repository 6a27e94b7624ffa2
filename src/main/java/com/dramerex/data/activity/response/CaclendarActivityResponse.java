/*
 * Carries calendar data for activities. It holds a list of date strings that have activities, plus
 * two timelines, hotTimeLine and timeLine. Each timeline is made of day entries that group
 * activities under one date. The day entries reuse the activity type nested in
 * OutSeaCardCalendarBean, and every member is a direct getter or setter with no checks.
 */
package com.dramerex.data.activity.response;

import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean;

import java.io.Serializable;
import java.util.List;

public class CaclendarActivityResponse implements Serializable {

    private String communityLinkUrl;
    /**
     * These dates are strings with no link to the timelines. Nothing checks that each date has a
     * matching ActivityWeekInfo, or that each timeline day appears here.
     */
    private List<String> activeDateList;
    private List<ActivityWeekInfo> hotTimeLine;
    private List<ActivityWeekInfo> timeLine;

    public List<String> getActiveDateList() {
        return activeDateList;
    }

    public String getCommunityLinkUrl() {
        return communityLinkUrl;
    }

    public List<ActivityWeekInfo> getHotTimeLine() {
        return hotTimeLine;
    }

    public List<ActivityWeekInfo> getTimeLine() {
        return timeLine;
    }

    public void setActiveDateList(List<String> activeDateList) {
        this.activeDateList = activeDateList;
    }

    public void setCommunityLinkUrl(String communityLinkUrl) {
        this.communityLinkUrl = communityLinkUrl;
    }

    public void setHotTimeLine(List<ActivityWeekInfo> hotTimeLine) {
        this.hotTimeLine = hotTimeLine;
    }

    public void setTimeLine(List<ActivityWeekInfo> timeLine) {
        this.timeLine = timeLine;
    }

    public static class ActivityWeekInfo implements Serializable {

        private String date;
        private String week;
        /**
         * The day is stored twice: as the date and week strings and as a long timestamp. Nothing
         * keeps them consistent, and an unset timestamp reads as 0.
         */
        private long dateTimestamp;
        /**
         * Activities for this one day. The list is returned as stored and is null if never set.
         */
        private List<OutSeaCardCalendarBean.CustomActivityBean> actives;

        public List<OutSeaCardCalendarBean.CustomActivityBean> getActives() {
            return actives;
        }

        public String getDate() {
            return date;
        }

        public long getDateTimestamp() {
            return dateTimestamp;
        }

        public String getWeek() {
            return week;
        }

        public void setActives(List<OutSeaCardCalendarBean.CustomActivityBean> actives) {
            this.actives = actives;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDateTimestamp(long dateTimestamp) {
            this.dateTimestamp = dateTimestamp;
        }

        public void setWeek(String week) {
            this.week = week;
        }

    }

}
