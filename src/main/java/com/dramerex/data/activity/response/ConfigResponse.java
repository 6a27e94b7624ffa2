/*
 * Holds one configuration response: a banner string, a community image block, a list of hot
 * cities, a leave-message image and link, the current area and a timestamp. The nested
 * CommunityInfo and AreaInfo classes are small string holders. Every member is a direct getter or
 * setter, so a missing nested object reads back as null rather than as an empty instance.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

public class ConfigResponse implements Serializable {

    private String banner;
    private CommunityInfo communityImg;
    /**
     * Entries are HotCityResponse objects from the same package. The list is returned as stored,
     * with no copy and no null replacement.
     */
    private List<HotCityResponse> hotCity;
    /**
     * The leave-message image and link are two independent strings, so one can be set without the
     * other.
     */
    private String leaveMessageImgUrl;
    private String leaveMessageLinkUrl;
    private AreaInfo area;
    /**
     * A long that reads as 0 when unset. Nothing here states its unit or compares it with the
     * clock.
     */
    private long timestamp;

    public AreaInfo getArea() {
        return area;
    }

    public String getBanner() {
        return banner;
    }

    public CommunityInfo getCommunityImg() {
        return communityImg;
    }

    public List<HotCityResponse> getHotCity() {
        return hotCity;
    }

    public String getLeaveMessageImgUrl() {
        return leaveMessageImgUrl;
    }

    public String getLeaveMessageLinkUrl() {
        return leaveMessageLinkUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setArea(AreaInfo area) {
        this.area = area;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCommunityImg(CommunityInfo communityImg) {
        this.communityImg = communityImg;
    }

    public void setHotCity(List<HotCityResponse> hotCity) {
        this.hotCity = hotCity;
    }

    public void setLeaveMessageImgUrl(String leaveMessageImgUrl) {
        this.leaveMessageImgUrl = leaveMessageImgUrl;
    }

    public void setLeaveMessageLinkUrl(String leaveMessageLinkUrl) {
        this.leaveMessageLinkUrl = leaveMessageLinkUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static class CommunityInfo implements Serializable {

        private String imgUrl;
        private String subTitle;
        private String title;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Area as a code and name pair. Nothing ties cityName to cityCode, so a lookup by code must
     * not assume the name matches.
     */
    public static class AreaInfo implements Serializable {

        private String cityCode;
        private String cityName;

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

    }

}
