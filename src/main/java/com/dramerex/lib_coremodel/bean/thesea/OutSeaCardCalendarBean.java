/*
 * Holds calendar data as plain serializable beans: a top-level object carries paging and selection
 * state plus a list of dated entries, each date holds a list of activity records, and each
 * activity can point to a category. The classes contain no logic; every getter returns the stored
 * reference as is, so an unset field reads as null, false or 0. Because every nested type also
 * implements Serializable, the whole tree can go through Java serialization together, provided the
 * List implementations used are serializable too.
 */
package com.dramerex.lib_coremodel.bean.thesea;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder; the int fields start at 0 and the String and List fields at null until a
 * setter or a deserializer fills them.
 */
public class OutSeaCardCalendarBean implements Serializable{

    /**
     * One entry per date; the list is stored by reference, so changes made through getData() are
     * seen by every holder of this bean.
     */
    private List<CalendarDateInfo> data;
    private int curPagerIndex;
    private String month;
    /**
     * Kept separately from showDate; nothing here ties the two together or checks either of them
     * against month.
     */
    private String selectShowDate;
    private int childSelectIndex;
    private String showDate;

    public int getChildSelectIndex() {
        return childSelectIndex;
    }

    public void setChildSelectIndex(int childSelectIndex) {
        this.childSelectIndex = childSelectIndex;
    }

    public int getCurPagerIndex() {
        return curPagerIndex;
    }

    public void setCurPagerIndex(int curPagerIndex) {
        this.curPagerIndex = curPagerIndex;
    }

    public List<CalendarDateInfo> getData() {
        return data;
    }

    public void setData(List<CalendarDateInfo> data) {
        this.data = data;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getSelectShowDate() {
        return selectShowDate;
    }

    public void setSelectShowDate(String selectShowDate) {
        this.selectShowDate = selectShowDate;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    /**
     * Groups the activities of one date: date is a plain string and data lists that date's
     * activity records, and either may be null.
     */
    public static class CalendarDateInfo implements Serializable{

        private String date;
        private List<CustomActivityBean> data;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<CustomActivityBean> getData() {
            return data;
        }

        public void setData(List<CustomActivityBean> data) {
            this.data = data;
        }
    }

    /**
     * One activity record; times, status and colour are all kept as unparsed strings, so any
     * parsing or validation happens in the code that reads them.
     */
    public static class CustomActivityBean implements Serializable{

        private String address;
        private CategoryBean category;
        private String city;
        private String endTime;
        private String id;
        private boolean isShow;
        private boolean isUndetermined;
        private String logo;
        private String seriesId;
        private String shortTitle;
        private String startTime;
        private String status;
        private String statusBgColor;
        private String statusText;
        private String title;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public void setCategory(CategoryBean category) {
            this.category = category;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Named isIsShow rather than isShow, so JavaBeans introspection reports a boolean property
         * called isShow, matching the field; isIsUndetermined follows the same pattern.
         */
        public boolean isIsShow() {
            return isShow;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }

        public boolean isIsUndetermined() {
            return isUndetermined;
        }

        public void setIsUndetermined(boolean isUndetermined) {
            this.isUndetermined = isUndetermined;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusBgColor() {
            return statusBgColor;
        }

        public void setStatusBgColor(String statusBgColor) {
            this.statusBgColor = statusBgColor;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Category attached to an activity, holding only a logo string and a title string.
     */
    public static class CategoryBean implements Serializable{

        private String logo;
        private String title;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
