package com.dramerex.data.mine.response;

import java.io.Serializable;

/**
 * One followed item; relationId is the followed theme's id.
 */
public class MineFocusResponse implements Serializable {
    private int relationId;

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }
}
