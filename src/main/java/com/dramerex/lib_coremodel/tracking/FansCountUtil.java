package com.dramerex.lib_coremodel.tracking;

/**
 * The subscriber count a theme shows: the server's follower count plus the local change the page
 * made (displayed minus backup count), the same rule as JumpUrlUtil's like and collect counts.
 */
public class FansCountUtil {

    public static int calculateDisplayCount(int displayNumber, int backupNumber, int fansCount) {
        return displayNumber - backupNumber + fansCount;
    }
}
