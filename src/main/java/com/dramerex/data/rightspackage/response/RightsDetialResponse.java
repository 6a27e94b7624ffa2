/*
 * A plain data holder for one right card in a rights package. It has no logic of its own: each
 * field is read and written only through its getter and setter. Being Serializable, an instance
 * can be placed in a Bundle or Intent extra whole, nested strings included. The fields cover the
 * card's identity (cardId, bagId, no), its display text (title, type, cardSort, cardSortStr), the
 * item it relates to (the relation fields), the links and contacts it carries, and its clickEffect
 * and status.
 */
package com.dramerex.data.rightspackage.response;

import java.io.Serializable;

/**
 * One right of a rights package.
 */
public class RightsDetialResponse implements Serializable {
    /**
     * cardId and bagId are primitive ints, so a value that never arrives reads as 0 and cannot be
     * told apart from a real 0.
     */
    private int cardId;
    private int bagId;
    /**
     * Kept as a long, so it can be compared numerically with no parsing, unlike validDate, which
     * is kept as text.
     */
    private long bagCreateTime;
    private String no;
    private String title;
    private String type;
    /**
     * cardSort and cardSortStr are two separate strings: the class never derives one from the
     * other, so each must be set on its own.
     */
    private String cardSort;
    private String cardSortStr;
    /**
     * All four relation fields are independent strings, and any of them may be null when the card
     * has no related item.
     */
    private String relationId;
    private String relationTitle;
    private String relationImgUrl;
    private String relationDescription;
    private String appUrl;
    private String customerImgUrl;
    private String customerGid;
    private String validDate;
    private String phone;
    /**
     * The only boxed number here, so it can be null; unboxing it to an int without a null check
     * throws a NullPointerException.
     */
    private Integer clickEffect;
    /**
     * A primitive int that defaults to 0 when it is never set.
     */
    private int status;

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public int getBagId() {
        return bagId;
    }

    public void setBagId(int bagId) {
        this.bagId = bagId;
    }

    public long getBagCreateTime() {
        return bagCreateTime;
    }

    public void setBagCreateTime(long bagCreateTime) {
        this.bagCreateTime = bagCreateTime;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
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

    public String getCardSort() {
        return cardSort;
    }

    public void setCardSort(String cardSort) {
        this.cardSort = cardSort;
    }

    public String getCardSortStr() {
        return cardSortStr;
    }

    public void setCardSortStr(String cardSortStr) {
        this.cardSortStr = cardSortStr;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getRelationTitle() {
        return relationTitle;
    }

    public void setRelationTitle(String relationTitle) {
        this.relationTitle = relationTitle;
    }

    public String getRelationImgUrl() {
        return relationImgUrl;
    }

    public void setRelationImgUrl(String relationImgUrl) {
        this.relationImgUrl = relationImgUrl;
    }

    public String getRelationDescription() {
        return relationDescription;
    }

    public void setRelationDescription(String relationDescription) {
        this.relationDescription = relationDescription;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getCustomerImgUrl() {
        return customerImgUrl;
    }

    public void setCustomerImgUrl(String customerImgUrl) {
        this.customerImgUrl = customerImgUrl;
    }

    public String getCustomerGid() {
        return customerGid;
    }

    public void setCustomerGid(String customerGid) {
        this.customerGid = customerGid;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getClickEffect() {
        return clickEffect;
    }

    public void setClickEffect(Integer clickEffect) {
        this.clickEffect = clickEffect;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
