/*
 * Holds a page of IntelligenceData entries plus a hasMore flag. Each entry carries an int id, text
 * fields, a showTime string, a url and three nested beans: ClassificationBean, ImgConfigBean and
 * MarkBean. All types are Serializable beans with no logic, so unset objects and lists read as
 * null, the int id as 0 and booleans as false.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

public class IntelligenceResponse implements Serializable {


    private List<IntelligenceData> data;
    /**
     * hasMore is stored on its own; nothing here derives it from the size of data, and it is false
     * until set.
     */
    private boolean hasMore;

    public List<IntelligenceData> getData() {
        return data;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setData(List<IntelligenceData> data) {
        this.data = data;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public static class IntelligenceData implements Serializable {


        private ClassificationBean classification;
        private String content;
        private String endDeclare;
        /**
         * id is an int, so an entry whose id was never set reads 0 and cannot be told apart from a
         * real id of 0.
         */
        private int id;
        private ImgConfigBean imgConfig;
        private MarkBean mark;
        /**
         * showTime is kept as a String, with no parsing or format check in this class.
         */
        private String showTime;
        private String title;
        private String url;

        public ClassificationBean getClassification() {
            return classification;
        }

        public String getContent() {
            return content;
        }

        public String getEndDeclare() {
            return endDeclare;
        }

        public int getId() {
            return id;
        }

        public ImgConfigBean getImgConfig() {
            return imgConfig;
        }

        public MarkBean getMark() {
            return mark;
        }

        public String getShowTime() {
            return showTime;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setClassification(ClassificationBean classification) {
            this.classification = classification;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEndDeclare(String endDeclare) {
            this.endDeclare = endDeclare;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgConfig(ImgConfigBean imgConfig) {
            this.imgConfig = imgConfig;
        }

        public void setMark(MarkBean mark) {
            this.mark = mark;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }



        /**
         * isHot and isTop are read through isIsHot and isIsTop, which by JavaBean rules name the
         * properties isHot and isTop, matching the fields; renaming a field or accessor can break
         * code that binds by property name.
         */
        public static class MarkBean implements Serializable {
            private boolean isHot;
            private boolean isTop;
            private String title;

            public String getTitle() {
                return title;
            }

            public boolean isIsHot() {
                return isHot;
            }

            public boolean isIsTop() {
                return isTop;
            }

            public void setIsHot(boolean isHot) {
                this.isHot = isHot;
            }

            public void setIsTop(boolean isTop) {
                this.isTop = isTop;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
        /**
         * Like the enclosing types, this class and ImgConfigBean are Serializable, so an entry
         * that holds an instance of either can be serialized.
         */
        public static class ClassificationBean implements Serializable {
            /**
             * This id is a String while IntelligenceData.id is an int, so comparing them needs a
             * conversion; when unset this one reads null, while that one reads 0.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }


        public static class ImgConfigBean implements Serializable {

            /**
             * urls is null until set, and getUrls returns the stored list itself, so changes made
             * by the caller are seen by this entry.
             */
            private List<String> urls;

            public List<String> getUrls() {
                return urls;
            }

            public void setUrls(List<String> urls) {
                this.urls = urls;
            }
        }
    }
}
