/*
 * Holds only a nested behaviour block carrying one agreement flag; both levels are Serializable.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * The signed-in user's information; here what the user has agreed to.
 */
public class UserInformationResponse implements Serializable {

    /**
     * Null until set, so getBehavior needs a null check before isAgreeProtocol is read.
     */
    private BehaviorBean behavior;

    public BehaviorBean getBehavior() {
        return behavior;
    }

    public void setBehavior(BehaviorBean behavior) {
        this.behavior = behavior;
    }

    public static class BehaviorBean implements Serializable {
        /**
         * False unless set, so a missing value reads as not agreed.
         */
        private boolean agreeProtocol;

        public boolean isAgreeProtocol() {
            return agreeProtocol;
        }

        public void setAgreeProtocol(boolean agreeProtocol) {
            this.agreeProtocol = agreeProtocol;
        }
    }
}
