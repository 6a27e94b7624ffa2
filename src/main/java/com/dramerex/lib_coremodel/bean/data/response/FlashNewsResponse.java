/*
 * A tree of serialisable holders for a page's module list. Each ModuleBean carries its key, a
 * ConfigBean with a picture and a tap target, activity Subjects, buttons, background and image
 * strings, a url and a dataParam. dataParam matches the only field IntelligenceListRequest sends.
 * intelligenceContent is typed with IntelligenceResponse's element class, so a module can hold
 * those items alongside its own settings. Every field reads null, 0 or false until a setter runs.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;
import java.util.List;

/**
 * The modules of a page (flash news on the home page, sections of the activities page): each with
 * its key, images, buttons, subjects and the parameter that fetches its intelligence items.
 */
public class FlashNewsResponse implements Serializable {

    /**
     * Null until set; the class never sorts it, so the list keeps the order it was given.
     */
    private List<ModuleBean> modules;

    public List<ModuleBean> getModules() {
        return modules;
    }

    public void setModules(List<ModuleBean> modules) {
        this.modules = modules;
    }

    /**
     * One module. Nothing in it says which fields apply to which key, so any field may be null for
     * a given module.
     */
    public static class ModuleBean implements Serializable {
        /**
         * Identifies the module within the page; the class places no limit on its values.
         */
        private String key;
        private ConfigBean config;
        private List<Subject> subjects;
        /**
         * Typed with IntelligenceResponse.IntelligenceData, so the module can carry items of that
         * shape next to its own configuration.
         */
        private List<IntelligenceResponse.IntelligenceData> intelligenceContent;
        private String bg;
        /**
         * Both bg and img are strings, and ConfigBean.imgUrl is a separate picture field that
         * these do not replace.
         */
        private String img;
        private List<ButtonsBean> buttons;
        /**
         * A module-level url, separate from ConfigBean.url and ButtonsBean.url; each level keeps
         * its own.
         */
        private String url;
        /**
         * Same name and String type as IntelligenceListRequest's only field.
         */
        private String dataParam;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        public List<Subject> getSubjects() {
            return subjects;
        }

        public void setSubjects(List<Subject> subjects) {
            this.subjects = subjects;
        }

        public List<IntelligenceResponse.IntelligenceData> getIntelligenceContent() {
            return intelligenceContent;
        }

        public void setIntelligenceContent(List<IntelligenceResponse.IntelligenceData> intelligenceContent) {
            this.intelligenceContent = intelligenceContent;
        }

        public String getBg() {
            return bg;
        }

        public void setBg(String bg) {
            this.bg = bg;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<ButtonsBean> getButtons() {
            return buttons;
        }

        public void setButtons(List<ButtonsBean> buttons) {
            this.buttons = buttons;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDataParam() {
            return dataParam;
        }

        public void setDataParam(String dataParam) {
            this.dataParam = dataParam;
        }

        /** the module's picture and what a tap on it does */
        public static class ConfigBean implements Serializable {
            private String imgUrl;
            /**
             * A free string read together with url; nothing here limits it to a known set of
             * actions.
             */
            private String type;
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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /** an activity subject shown by the module */
        public static class Subject implements Serializable {
            /**
             * A primitive int, so a missing id reads as 0.
             */
            private int id;
            /**
             * Kept apart from title; neither of the two strings defaults to the other.
             */
            private String moduleTitle;
            private String title;
            private String type;
            private String dataSource;
            /**
             * Reads false unless setShowPlatformIcon(true) runs.
             */
            private boolean showPlatformIcon;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getModuleTitle() {
                return moduleTitle;
            }

            public void setModuleTitle(String moduleTitle) {
                this.moduleTitle = moduleTitle;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getDataSource() {
                return dataSource;
            }

            public void setDataSource(String dataSource) {
                this.dataSource = dataSource;
            }

            public boolean isShowPlatformIcon() {
                return showPlatformIcon;
            }

            public void setShowPlatformIcon(boolean showPlatformIcon) {
                this.showPlatformIcon = showPlatformIcon;
            }
        }

        /** a module button: a subscription (type SUBSCRIBE, with its item) or a link */
        public static class ButtonsBean implements Serializable {
            /**
             * The class comment names SUBSCRIBE as the subscription case; nothing here checks the
             * value.
             */
            private String type;
            private String url;
            private String title;
            /**
             * False by default, so a button reads as not subscribed until this is set.
             */
            private boolean haveSubscribe;
            /**
             * A String, the same type as FocusCancelRequest's id; nothing here keeps it in step
             * with haveSubscribe.
             */
            private String cancelId;
            /**
             * Null until set. Its key and type match the two fields that FocusAddRequest and
             * FocusCheckRequest take.
             */
            private ItemBean item;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public boolean isHaveSubscribe() {
                return haveSubscribe;
            }

            public void setHaveSubscribe(boolean haveSubscribe) {
                this.haveSubscribe = haveSubscribe;
            }

            public String getCancelId() {
                return cancelId;
            }

            public void setCancelId(String cancelId) {
                this.cancelId = cancelId;
            }

            public ItemBean getItem() {
                return item;
            }

            public void setItem(ItemBean item) {
                this.item = item;
            }

            /** what the button subscribes to */
            public static class ItemBean implements Serializable {
                /**
                 * Same name as the key field of FocusAddRequest, and it sits beside a type field
                 * as that request's does, so both values can be copied across one for one.
                 */
                private String key;
                private String type;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
