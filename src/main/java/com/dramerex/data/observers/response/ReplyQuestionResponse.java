/*
 * Holds one integer count in a serializable bean, read through getCount and written through
 * setCount.
 */
package com.dramerex.data.observers.response;

import java.io.Serializable;

/**
 * Questions waiting for the observer's reply.
 */
public class ReplyQuestionResponse implements Serializable {
    /**
     * Stays 0 until setCount is called, since a Java int field defaults to zero.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
