/*
 * A data holder for one page of the database: data holds the page's entries. Each DataBean mixes
 * the fields read from the server's answer with one local path, which the app fills in on the
 * device after a download.
 */
package com.dramerex.module_personal.data.response;

import com.dramerex.lib_coremodel.bean.data.response.LabelsBean;

import java.util.List;

/**
 * One page of the user's database (资料库) of one kind: documents, guides.
 */
public class DataBaseResponse {

    /**
     * Stays null until set, so read it with a null check before going through the entries.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the page. Its int fields stay 0, and its other fields null, for any value that
     * was never set.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String fileType;
        private String imgUrl;
        private String secondImg;
        private int collects;
        private int liveState;
        /**
         * The entry's labels; this may be null, like the page's list.
         */
        private List<LabelsBean> label;
        /** where the downloaded file lies on this device (not from the server) */
        private String fileLocalPath;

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

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getSecondImg() {
            return secondImg;
        }

        public void setSecondImg(String secondImg) {
            this.secondImg = secondImg;
        }

        public int getCollects() {
            return collects;
        }

        public void setCollects(int collects) {
            this.collects = collects;
        }

        public int getLiveState() {
            return liveState;
        }

        public void setLiveState(int liveState) {
            this.liveState = liveState;
        }

        public List<LabelsBean> getLabel() {
            return label;
        }

        public void setLabel(List<LabelsBean> label) {
            this.label = label;
        }

        /**
         * Null until the app records where the file was saved on this device.
         */
        public String getFileLocalPath() {
            return fileLocalPath;
        }

        public void setFileLocalPath(String fileLocalPath) {
            this.fileLocalPath = fileLocalPath;
        }
    }
}
