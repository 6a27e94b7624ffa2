package com.dramerex.lib_coremodel.bean.data.response;


/**
 * Answer to a collect action: the new collect count.
 */
public class CollectionResultResponse {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
