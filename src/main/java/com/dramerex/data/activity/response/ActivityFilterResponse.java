/*
 * The outer class has no fields of its own. The data sits in QueryBean, one query group whose tags
 * list holds TagsBean entries that carry only a title.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

/**
 * The activity filter's query groups and their tags.
 */
public class ActivityFilterResponse implements Serializable {

    public static class QueryBean implements Serializable {
        private List<TagsBean> tags;

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public static class TagsBean implements Serializable {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
