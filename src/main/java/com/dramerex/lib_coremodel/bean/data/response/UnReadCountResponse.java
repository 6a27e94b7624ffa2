/*
 * One type string and an int count for a single message type.
 */
package com.dramerex.lib_coremodel.bean.data.response;


/**
 * Unread message count of one message type.
 */
public class UnReadCountResponse {

    private String type;
    /**
     * A primitive int, so an unset count and a type with no unread messages both read as 0.
     */
    private int count;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
