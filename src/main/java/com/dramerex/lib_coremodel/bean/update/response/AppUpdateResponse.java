/*
 * Models a response that bundles app configuration: flags and a numeric limit at the top, plus
 * nested objects for mini-app entries, version data, URL settings and boss-related values. Each
 * type is a Serializable bean with getters and setters and no other logic, except that
 * getBossConfig substitutes an empty object when none was set. Every other object getter can
 * return null, so callers must check uniapp, urlConfig and versionConfig before use.
 */
package com.dramerex.lib_coremodel.bean.update.response;

import java.io.Serializable;
import java.util.List;

public class AppUpdateResponse implements Serializable {
    private boolean enableRemoteBrowseHistory;
    /**
     * The accessors for this field are isGrayShow and setGrayShow, so bean introspection names the
     * property grayShow while the field is isGrayShow; code that maps by field name and code that
     * maps by accessor see different names.
     */
    private boolean isGrayShow;
    private BossConfigBean bossConfig;
    /**
     * Stored as a long, so a value above Integer.MAX_VALUE is kept; when unset it reads as 0.
     */
    private long loadLimit;
    private String logoutContactsUrl;
    private UniappConfig uniapp;
    private UrlConfigBean urlConfig;
    private VersionConfigBean versionConfig;

    public boolean isEnableRemoteBrowseHistory() {
        return enableRemoteBrowseHistory;
    }

    public void setEnableRemoteBrowseHistory(boolean enableRemoteBrowseHistory) {
        this.enableRemoteBrowseHistory = enableRemoteBrowseHistory;
    }

    public boolean isGrayShow() {
        return isGrayShow;
    }

    public void setGrayShow(boolean grayShow) {
        isGrayShow = grayShow;
    }

    /**
     * Never returns null: with no stored config it builds a fresh BossConfigBean whose ints are 0
     * and whose code is null. The default is not saved into the field, so each such call returns a
     * new object and setters called on it leave this response unchanged.
     */
    public BossConfigBean getBossConfig() {
        if (bossConfig == null) {
            return new BossConfigBean();
        }
        return bossConfig;
    }

    public void setBossConfig(BossConfigBean bossConfig) {
        this.bossConfig = bossConfig;
    }

    public long getLoadLimit() {
        return loadLimit;
    }

    public void setLoadLimit(long loadLimit) {
        this.loadLimit = loadLimit;
    }

    public String getLogoutContactsUrl() {
        return logoutContactsUrl;
    }

    public void setLogoutContactsUrl(String logoutContactsUrl) {
        this.logoutContactsUrl = logoutContactsUrl;
    }

    public UniappConfig getUniapp() {
        return uniapp;
    }

    public void setUniapp(UniappConfig uniapp) {
        this.uniapp = uniapp;
    }

    public UrlConfigBean getUrlConfig() {
        return urlConfig;
    }

    public void setUrlConfig(UrlConfigBean urlConfig) {
        this.urlConfig = urlConfig;
    }

    public VersionConfigBean getVersionConfig() {
        return versionConfig;
    }

    public void setVersionConfig(VersionConfigBean versionConfig) {
        this.versionConfig = versionConfig;
    }

    /**
     * Groups the mini-app list with one boolean flag; appList is null when unset.
     */
    public static class UniappConfig implements Serializable {
        private List<YgUniappsInfo> appList;
        private boolean rewriteAllWxApp;

        public List<YgUniappsInfo> getAppList() {
            return appList;
        }

        public void setAppList(List<YgUniappsInfo> appList) {
            this.appList = appList;
        }

        public boolean isRewriteAllWxApp() {
            return rewriteAllWxApp;
        }

        public void setRewriteAllWxApp(boolean rewriteAllWxApp) {
            this.rewriteAllWxApp = rewriteAllWxApp;
        }
    }

    /**
     * One mini-app entry; all six identifiers and labels are plain strings with no format check.
     */
    public static class YgUniappsInfo implements Serializable {
        private String description;
        private String icon;
        private String name;
        private String wxAppid;
        private String wxGhid;
        private String ygAppid;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getWxAppid() {
            return wxAppid;
        }

        public void setWxAppid(String wxAppid) {
            this.wxAppid = wxAppid;
        }

        public String getWxGhid() {
            return wxGhid;
        }

        public void setWxGhid(String wxGhid) {
            this.wxGhid = wxGhid;
        }

        public String getYgAppid() {
            return ygAppid;
        }

        public void setYgAppid(String ygAppid) {
            this.ygAppid = ygAppid;
        }
    }

    /**
     * Version details; upgradeMode is a free string and version is not parsed, so comparing
     * versions is left to the caller.
     */
    public static class VersionConfigBean implements Serializable {

        private String apkUrl;
        private String description;
        private boolean isAuditMode;
        private String upgradeMode;
        private String version;

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Named isIsAuditMode, so bean introspection sees a property isAuditMode matching the
         * field.
         */
        public boolean isIsAuditMode() {
            return isAuditMode;
        }

        public void setIsAuditMode(boolean isAuditMode) {
            this.isAuditMode = isAuditMode;
        }

        public String getUpgradeMode() {
            return upgradeMode;
        }

        public void setUpgradeMode(String upgradeMode) {
            this.upgradeMode = upgradeMode;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * The two int day counts default to 0 and the code to null, which is also exactly what the
     * default from getBossConfig holds.
     */
    public static class BossConfigBean implements Serializable {
        private int bossExperienceDay;
        private int bossFormalDay;
        private String bossInvitationCode;

        public int getBossExperienceDay() {
            return bossExperienceDay;
        }

        public void setBossExperienceDay(int bossExperienceDay) {
            this.bossExperienceDay = bossExperienceDay;
        }

        public int getBossFormalDay() {
            return bossFormalDay;
        }

        public void setBossFormalDay(int bossFormalDay) {
            this.bossFormalDay = bossFormalDay;
        }

        public String getBossInvitationCode() {
            return bossInvitationCode;
        }

        public void setBossInvitationCode(String bossInvitationCode) {
            this.bossInvitationCode = bossInvitationCode;
        }
    }

}
