package com.dramerex.module_personal.data.response;

/**
 * One visited page in a day of the user's history: its cover, kind (article, live, post ...), title
 * and link.
 */
public class HistoryData {

    private String imgUrl;
    private String type;
    private String title;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
