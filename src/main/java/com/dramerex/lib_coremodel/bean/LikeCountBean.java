package com.dramerex.lib_coremodel.bean;


/**
 * A like/collect counter: the number shown and the stored backup count.
 */
public class LikeCountBean {

    private int displayNumber;
    private int backupNumber;

    public int getDisplayNumber() {
        return displayNumber;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public int getBackupNumber() {
        return backupNumber;
    }

    public void setBackupNumber(int backupNumber) {
        this.backupNumber = backupNumber;
    }
}
