package com.dramerex.data.activity.response;

import java.io.Serializable;

/**
 * Extra configuration of a series activity; seriesPopConfig sets what the series popup shows.
 */
public class SeriesChildBean implements Serializable {
    private SeriesPopConfig seriesPopConfig;

    public SeriesPopConfig getSeriesPopConfig() {
        return seriesPopConfig;
    }

    public void setSeriesPopConfig(SeriesPopConfig seriesPopConfig) {
        this.seriesPopConfig = seriesPopConfig;
    }

    /**
     * type CUSTOM shows text in place of the date.
     */
    public static class SeriesPopConfig implements Serializable {
        private String type;
        private String text;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
