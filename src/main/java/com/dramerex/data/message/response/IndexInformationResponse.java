/*
 * Models a feed page as a list of InformationBean items plus a cursor string, where each item's
 * type string sits beside optional nested blocks: a calendar block, a topics block and a contacts
 * block, along with plain title, image, link, source and time fields. The calendar block mixes two
 * lists of calendar responses with view state such as selected dates, a pager index and two lookup
 * maps. IndexActivityAdvertBean pairs an activity with advert content and is not referenced by the
 * other classes here. Every accessor passes references straight through without copying.
 */
package com.dramerex.data.message.response;

import com.dramerex.data.activity.response.ActivityCalendarResponse;
import com.dramerex.data.activity.response.ActivityInfoBean;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo;
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * One page of a channel's information feed; token is the cursor of the next page.
 */
public class IndexInformationResponse implements Serializable {
    /**
     * Null until set, and returned as is; an empty page and a missing list stay different.
     */
    private List<InformationBean> data;
    /**
     * Kept as an opaque string; nothing here parses it or marks the last page.
     */
    private String token;

    public List<InformationBean> getData() {
        return data;
    }

    public void setData(List<InformationBean> data) {
        this.data = data;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * One feed item; type picks its block (ACTIVITY_CALENDAR, TOPICV2, WEWORK ...); other items are
     * entries (an article, a video ...) with a title, a picture and the link they open.
     */
    public static class InformationBean implements Serializable {
        /**
         * Nothing here links type to which of calendarData, topics or weworks is set; all three
         * can be null, or several set at once.
         */
        private String type;
        /**
         * Each nested block is a separate object reference, null until set.
         */
        private IndexCalendarBean calendarData;
        private TopicsBean topics;
        private WeworkBean weworks;
        /**
         * The plain title, imgUrl, linkUrl, source and showTime strings sit beside the block
         * fields on every item, whatever its type.
         */
        private String title;
        private String imgUrl;
        private String linkUrl;
        private String source;
        /**
         * A string, never parsed or formatted here.
         */
        private String showTime;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public IndexCalendarBean getCalendarData() {
            return calendarData;
        }

        public void setCalendarData(IndexCalendarBean calendarData) {
            this.calendarData = calendarData;
        }

        public TopicsBean getTopics() {
            return topics;
        }

        public void setTopics(TopicsBean topics) {
            this.topics = topics;
        }

        public WeworkBean getWeworks() {
            return weworks;
        }

        public void setWeworks(WeworkBean weworks) {
            this.weworks = weworks;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }
    }

    /**
     * The calendar block; the show dates, pages and maps are filled on the client.
     */
    public static class IndexCalendarBean implements Serializable {
        /**
         * data and provinceData are two independent lists; selectProvince is a flag beside them,
         * and nothing here switches between the lists based on it.
         */
        private List<ActivityCalendarResponse> data;
        private List<ActivityCalendarResponse> provinceData;
        private boolean selectProvince;
        /**
         * initShowDate, showDate and showProvinceDate are separate strings; none is derived from
         * another, so updating one leaves the others as they were.
         */
        private String initShowDate;
        private String showDate;
        private String showProvinceDate;
        /**
         * Primitive int starting at 0; not bounded by the size of data or of any map.
         */
        private int curPagerIndex;
        /**
         * Declared as HashMap rather than Map, so a setter call needs a HashMap or a subclass; its
         * Integer keys are not tied to curPagerIndex by anything in this class.
         */
        private HashMap<Integer, List<ActivityCalendarResponse.CalendarDateInfo>> dataMap;
        /**
         * Keyed by strings whose format this class does not fix; each value is a list of
         * OutSeaCardCalendarBean.CustomActivityBean.
         */
        private HashMap<String, List<OutSeaCardCalendarBean.CustomActivityBean>> oneDayMap;
        /**
         * A flag beside the state above; false until set.
         */
        private boolean canNotStatic;

        public List<ActivityCalendarResponse> getData() {
            return data;
        }

        public void setData(List<ActivityCalendarResponse> data) {
            this.data = data;
        }

        public List<ActivityCalendarResponse> getProvinceData() {
            return provinceData;
        }

        public void setProvinceData(List<ActivityCalendarResponse> provinceData) {
            this.provinceData = provinceData;
        }

        public boolean isSelectProvince() {
            return selectProvince;
        }

        public void setSelectProvince(boolean selectProvince) {
            this.selectProvince = selectProvince;
        }

        public String getInitShowDate() {
            return initShowDate;
        }

        public void setInitShowDate(String initShowDate) {
            this.initShowDate = initShowDate;
        }

        public String getShowDate() {
            return showDate;
        }

        public void setShowDate(String showDate) {
            this.showDate = showDate;
        }

        public String getShowProvinceDate() {
            return showProvinceDate;
        }

        public void setShowProvinceDate(String showProvinceDate) {
            this.showProvinceDate = showProvinceDate;
        }

        public int getCurPagerIndex() {
            return curPagerIndex;
        }

        public void setCurPagerIndex(int curPagerIndex) {
            this.curPagerIndex = curPagerIndex;
        }

        public HashMap<Integer, List<ActivityCalendarResponse.CalendarDateInfo>> getDataMap() {
            return dataMap;
        }

        public void setDataMap(HashMap<Integer, List<ActivityCalendarResponse.CalendarDateInfo>> dataMap) {
            this.dataMap = dataMap;
        }

        public HashMap<String, List<OutSeaCardCalendarBean.CustomActivityBean>> getOneDayMap() {
            return oneDayMap;
        }

        public void setOneDayMap(HashMap<String, List<OutSeaCardCalendarBean.CustomActivityBean>> oneDayMap) {
            this.oneDayMap = oneDayMap;
        }

        public boolean isCanNotStatic() {
            return canNotStatic;
        }

        public void setCanNotStatic(boolean canNotStatic) {
            this.canNotStatic = canNotStatic;
        }
    }

    /**
     * An activity advert: the advert content with its activity.
     */
    public static class IndexActivityAdvertBean implements Serializable {
        /**
         * Two independent references; either can be null and nothing checks that they describe the
         * same activity.
         */
        private ActivityInfoBean activityInfoBean;
        /**
         * The same nested advert content type that BannerBean holds as adBanner.
         */
        private AdvertisSystemResponse.AdvertisData.ContentsBean contentsBean;

        public ActivityInfoBean getActivityInfoBean() {
            return activityInfoBean;
        }

        public void setActivityInfoBean(ActivityInfoBean activityInfoBean) {
            this.activityInfoBean = activityInfoBean;
        }

        public AdvertisSystemResponse.AdvertisData.ContentsBean getContentsBean() {
            return contentsBean;
        }

        public void setContentsBean(AdvertisSystemResponse.AdvertisData.ContentsBean contentsBean) {
            this.contentsBean = contentsBean;
        }
    }

    /**
     * Holds a title, an int count and a list of TopicInfo; count is stored as given and not
     * computed from the list, so it can differ from data.size().
     */
    public static class TopicsBean implements Serializable {
        private String title;
        private int count;
        private List<TopicInfo> data;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<TopicInfo> getData() {
            return data;
        }

        public void setData(List<TopicInfo> data) {
            this.data = data;
        }
    }

    /**
     * The enterprise WeChat block: its title, more-link and contacts.
     */
    public static class WeworkBean implements Serializable {
        /**
         * title, linkUrl and the contact list are independent; an empty or null list still keeps
         * the title and link.
         */
        private String title;
        private String linkUrl;
        /**
         * Null until set; the getter hands back the stored list itself.
         */
        private List<WeworkContent> data;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public List<WeworkContent> getData() {
            return data;
        }

        public void setData(List<WeworkContent> data) {
            this.data = data;
        }

        /**
         * One contact entry: an int id, a name, a description, an avatar image, a superScriptImg
         * image string and its own link, all stored as given.
         */
        public static class WeworkContent implements Serializable {
            /**
             * Primitive int reading 0 when unset.
             */
            private int id;
            private String name;
            private String desc;
            private String avatar;
            private String superScriptImg;
            /**
             * Each contact has its own link, separate from the block's linkUrl.
             */
            private String linkUrl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getSuperScriptImg() {
                return superScriptImg;
            }

            public void setSuperScriptImg(String superScriptImg) {
                this.superScriptImg = superScriptImg;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }
        }
    }
}
