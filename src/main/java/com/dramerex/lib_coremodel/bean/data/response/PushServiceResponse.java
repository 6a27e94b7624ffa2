/*
 * One flag read through isSubscribed, which is false unless setSubscribed(true) runs.
 */
package com.dramerex.lib_coremodel.bean.data.response;


/**
 * Answer to a push subscription.
 */
public class PushServiceResponse {

    private boolean subscribed;

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
