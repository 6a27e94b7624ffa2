package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * A mini program entry of a menu.
 */
public class UniMpMenuBean implements Serializable {

    /** the mini program a login was asked for */
    public static class UniMpInfo implements Serializable {
        private String appId;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }
}
