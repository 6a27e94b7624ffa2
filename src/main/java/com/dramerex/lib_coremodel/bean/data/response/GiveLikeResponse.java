package com.dramerex.lib_coremodel.bean.data.response;


/**
 * Answer to a like action: the new like count.
 */
public class GiveLikeResponse {

    private String likeCount;

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
}
