package com.dramerex.data.bossmember.response;

import java.io.Serializable;

/**
 * The boss member card: cardStatus 1 member, 2 trial, 3 and 4 other states; days into the card.
 */
public class BossUserinfoResponse implements Serializable {
    private int cardStatus;
    private int days;

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
