package com.dramerex.lib_coremodel.events;

/** Called when a city is chosen in the calendar's city filter. */
public interface CalendarCitySelectListener {

    void checkCity(CitySelection selection);

    class CitySelection {
        private final String cityName;
        private final String cityCode;

        public CitySelection(String cityName, String cityCode) {
            this.cityName = cityName;
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getName() {
            return cityName;
        }

        public String getCode() {
            return cityCode;
        }
    }
}
