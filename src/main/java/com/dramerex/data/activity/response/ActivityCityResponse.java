/*
 * Holds two lists of the same CityInfo type, the hot cities and the full list, and each entry
 * pairs a display name with a code. The lists are separate fields, so nothing here stops a city
 * from appearing in both, and either list is null until set.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Cities offered by the calendar's area filter.
 */
public class ActivityCityResponse implements Serializable {
    private List<CityInfo> hotCitys;
    private List<CityInfo> citys;

    public List<CityInfo> getHotCitys() {
        return hotCitys;
    }

    public void setHotCitys(List<CityInfo> hotCitys) {
        this.hotCitys = hotCitys;
    }

    public List<CityInfo> getCitys() {
        return citys;
    }

    public void setCitys(List<CityInfo> citys) {
        this.citys = citys;
    }

    public static class CityInfo implements Serializable {
        private String cityName;
        private String cityCode;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }
}
