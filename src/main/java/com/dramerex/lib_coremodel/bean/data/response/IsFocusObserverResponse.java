/*
 * Serializable data holder with plain getters and setters only, so each value is exactly what
 * deserialization or a caller last set, and no method checks or derives anything.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

public class IsFocusObserverResponse implements Serializable {

    private String formId;
    private String id;
    /**
     * isFollow is a boxed Boolean, so it stays null until set, unlike the primitive int fields
     * below.
     */
    private Boolean isFollow;//	是否订阅
    private String key;
    private String notifyUrl;
    private String phase;
    /**
     * relationId and fansCount are primitive ints, so an unset value reads as 0 and looks the same
     * as a real zero.
     */
    private int relationId;
    private String relationKey;
    private String smallType;
    private String type;
    private int fansCount;


    public int getFansCount() {
        return fansCount;
    }

    public String getFormId() {
        return formId;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getPhase() {
        return phase;
    }

    public int getRelationId() {
        return relationId;
    }

    public String getRelationKey() {
        return relationKey;
    }

    public String getSmallType() {
        return smallType;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the boxed value as is; unboxing the result into a boolean throws
     * NullPointerException when it was never set.
     */
    public Boolean isIsFollow() {
        return isFollow;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The parameter name differs from the field, but the assignment still writes the isFollow
     * field, since no local shadows it.
     */
    public void setIsFollow(Boolean follow) {
        isFollow = follow;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public void setRelationKey(String relationKey) {
        this.relationKey = relationKey;
    }

    public void setSmallType(String smallType) {
        this.smallType = smallType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
