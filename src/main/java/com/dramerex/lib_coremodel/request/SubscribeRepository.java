/*
 * Subscribes to and unsubscribes from themes by handing each call, with its arguments and
 * callback, unchanged to the AdRequestManager singleton.
 */
package com.dramerex.lib_coremodel.request;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;

/**
 * Subscribing to themes; issued by {@link AdRequestManager}.
 */
public class SubscribeRepository {

    private static final SubscribeRepository INSTANCE = new SubscribeRepository();

    public static SubscribeRepository getInstance() {
        return INSTANCE;
    }

    /**
     * This is the same request as HttpRequestManager.addFocus and UserActionRequest.addFocus; all
     * three reach AdRequestManager.subscribe.
     */
    public void subscribe(String ids, String type, JumpUrlBean origin, HttpCallBack<String> callBack) {
        AdRequestManager.getInstance().subscribe(ids, type, origin, callBack);
    }

    /**
     * Its callback receives a Boolean, unlike subscribe's String.
     */
    public void cancelSubscribe(String cancelId, JumpUrlBean origin, HttpCallBack<Boolean> callBack) {
        AdRequestManager.getInstance().cancelSubscribe(cancelId, origin, callBack);
    }
}
