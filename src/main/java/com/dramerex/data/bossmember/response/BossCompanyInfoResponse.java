/*
 * Holds a single boolean, read by isPass and written by setPass, which is false until set.
 */
package com.dramerex.data.bossmember.response;

import java.io.Serializable;

/**
 * Company verification of the boss member.
 */
public class BossCompanyInfoResponse implements Serializable {
    private boolean isPass;

    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean isPass) {
        this.isPass = isPass;
    }
}
