/*
 * Gives the theme lists their follow actions: adding, cancelling and checking follows. Each call
 * goes unchanged, with its callback, to the AdRequestManager singleton, which builds and sends the
 * request, so the callback gets that manager's result.
 */
package com.dramerex.lib_coremodel.request;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse;

import java.util.List;

/**
 * Follow requests under the names the theme lists use; issued by {@link AdRequestManager}.
 */
public class HttpRequestManager {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final HttpRequestManager INSTANCE = new HttpRequestManager();

    public static HttpRequestManager getInstance() {
        return INSTANCE;
    }

    public void addFocus(String ids, String type, JumpUrlBean origin, HttpCallBack<String> callBack) {
        AdRequestManager.getInstance().subscribe(ids, type, origin, callBack);
    }

    public void cancelFocus(String cancelId, JumpUrlBean origin, HttpCallBack<Boolean> callBack) {
        AdRequestManager.getInstance().cancelSubscribe(cancelId, origin, callBack);
    }

    public void checkFocus(String ids, String type, HttpCallBack<List<IsFocusObserverResponse>> callBack) {
        AdRequestManager.getInstance().checkFocus(ids, type, callBack);
    }
}
