/*
 * Describes one theme as a flat mutable bean, with direct getters and setters and no logic of its
 * own. Its recomeList holds further ActivityThemeInfo objects, so a theme can carry nested themes
 * of the same shape. Ints default to 0, booleans to false and references to null when unset.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

public class ActivityThemeInfo implements Serializable {

    private int id;
    private String title;
    private String logo;
    private String intro;
    /**
     * Count stored as an int. Nothing here increments it or keeps it in step with noSubscribe.
     */
    private int subscribeCount;
    private String cancleId;
    private String weworkId;
    private boolean noSubscribe;
    private boolean showRecome;
    private int categoryId;
    private boolean isDefaultCheck;
    /**
     * Same type as the enclosing class, so each listed theme may have its own recomeList. Nothing
     * here limits the depth, and recursive walkers should stop at null or empty lists.
     */
    private List<ActivityThemeInfo> recomeList;

    public String getCancleId() {
        return cancleId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogo() {
        return logo;
    }

    public List<ActivityThemeInfo> getRecomeList() {
        return recomeList;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public String getTitle() {
        return title;
    }

    public String getWeworkId() {
        return weworkId;
    }

    /**
     * The getter is named isIsDefaultCheck and the setter setIsDefaultCheck. JavaBeans
     * introspection therefore reports the property as isDefaultCheck, the same as the field name.
     */
    public boolean isIsDefaultCheck() {
        return isDefaultCheck;
    }

    public boolean isNoSubscribe() {
        return noSubscribe;
    }

    public boolean isShowRecome() {
        return showRecome;
    }

    public void setCancleId(String cancleId) {
        this.cancleId = cancleId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsDefaultCheck(boolean isDefaultCheck) {
        this.isDefaultCheck = isDefaultCheck;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNoSubscribe(boolean noSubscribe) {
        this.noSubscribe = noSubscribe;
    }

    public void setRecomeList(List<ActivityThemeInfo> recomeList) {
        this.recomeList = recomeList;
    }

    public void setShowRecome(boolean showRecome) {
        this.showRecome = showRecome;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeworkId(String weworkId) {
        this.weworkId = weworkId;
    }

}
