/*
 * Carries what using a right returns: a kind, a related id and a url, all kept as strings.
 */
package com.dramerex.data.rightspackage.response;

import java.io.Serializable;

/**
 * Result of using a right: its kind and where to go.
 */
public class RightsUseNowResponse implements Serializable {
    /**
     * Despite the name, this is a String rather than an enum, so any value is stored unchecked and
     * callers must compare text.
     */
    private String cardTypeEnum;
    private String relationId;
    private String url;

    public String getCardTypeEnum() {
        return cardTypeEnum;
    }

    public void setCardTypeEnum(String cardTypeEnum) {
        this.cardTypeEnum = cardTypeEnum;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
