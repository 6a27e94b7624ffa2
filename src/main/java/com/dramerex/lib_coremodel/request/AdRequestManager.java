/*
 * A stateless singleton that builds request beans for ads, follows and unread notices and sends
 * them through HttpRequestHelper, lookups as GET and follow or cancel as POST. Many methods are
 * aliases that forward to one worker: getAdvertise for ads, checkFocus for follow state, and
 * subscribe and cancelSubscribe for changes. A change to a worker therefore affects every alias. A
 * follow answers with an id as a String, and cancelSubscribe needs that id later, so callers must
 * keep it between the two calls.
 */
package com.dramerex.lib_coremodel.request;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest;
import com.dramerex.lib_coremodel.bean.data.request.FocusAddRequest;
import com.dramerex.lib_coremodel.bean.data.request.FocusCancelRequest;
import com.dramerex.lib_coremodel.bean.data.request.FocusCheckRequest;
import com.dramerex.lib_coremodel.bean.data.request.UnReadCountRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse;
import com.dramerex.lib_coremodel.bean.data.response.UnReadCountResponse;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.List;

/**
 * The ad slots of a page, the user's follows (subscriptions to themes, columns, observers) and the
 * unread notice counts. Several pages name the same request differently; each name issues it.
 */
public class AdRequestManager {

    private static final AdRequestManager INSTANCE = new AdRequestManager();

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    // ads

    public void getAdvertise(AdvertRequest request, HttpCallBack<AdvertisSystemResponse> callBack) {
        // Every ad path ends here; the request is sent as GET, so its fields travel as query
        // parameters.
        HttpRequestHelper.get(request, callBack);
    }

    public void requestAdvert(AdvertRequest request, HttpCallBack<AdvertisSystemResponse> callBack) {
        getAdvertise(request, callBack);
    }

    public void loadAdvert(AdvertRequest request, HttpCallBack<AdvertisSystemResponse> callBack) {
        getAdvertise(request, callBack);
    }

    /** the ads of slot key on page path, limited to tags when given */
    public void requestAdvert(String key, String path, String tags, HttpCallBack<AdvertisSystemResponse> callBack) {
        // A new AdvertRequest per call; tags is set even when null, and what a null field sends is
        // up to the bean.
        AdvertRequest request = new AdvertRequest();
        request.setKey(key);
        request.setPath(path);
        request.setTags(tags);
        getAdvertise(request, callBack);
    }

    public void requestSystemAd(String key, String path, String tags, HttpCallBack<AdvertisSystemResponse> callBack) {
        requestAdvert(key, path, tags, callBack);
    }

    public void getSystemAds(String key, String path, String tags, HttpCallBack<AdvertisSystemResponse> callBack) {
        requestAdvert(key, path, tags, callBack);
    }

    // follows

    /** the follow state of the items ids (comma-separated; empty = every followed item) of a type */
    public void checkFocus(String ids, String type, HttpCallBack<List<IsFocusObserverResponse>> callBack) {
        // ids goes into the bean's key field.
        FocusCheckRequest request = new FocusCheckRequest();
        request.setKey(ids);
        request.setType(type);
        HttpRequestHelper.get(request, callBack);
    }

    public void loadFocusState(String ids, String type, HttpCallBack<List<IsFocusObserverResponse>> callBack) {
        checkFocus(ids, type, callBack);
    }

    /**
     * Note the parameter order: type comes first here but second in checkFocus, and the call swaps
     * them back.
     */
    public void getFocusList(String type, String ids, HttpCallBack<List<IsFocusObserverResponse>> callBack) {
        checkFocus(ids, type, callBack);
    }

    /** follows the items; the answer is the follow's id (what cancels it) */
    public void subscribe(String ids, String type, JumpUrlBean origin, HttpCallBack<String> callBack) {
        FocusAddRequest request = new FocusAddRequest();
        request.setKey(ids);
        request.setType(type);
        // origin is optional; when present its origin, origin_spm and utm are copied onto the
        // request, and with a null origin those fields stay unset.
        if (origin != null) {
            request.setOrigin(origin.getOrigin());
            request.setOrigin_spm(origin.getOrigin_spm());
            request.setUtm(origin.getUtm());
        }
        // POST, so the bean goes as a JSON string, a JSON object or a form, in the order
        // HttpRequestHelper.post checks them.
        HttpRequestHelper.post(request, callBack);
    }

    public void follow(String ids, String type, JumpUrlBean origin, HttpCallBack<String> callBack) {
        subscribe(ids, type, origin, callBack);
    }

    /** cancels the follow with this id; the answer tells whether it was cancelled */
    public void cancelSubscribe(String cancelId, JumpUrlBean origin, HttpCallBack<Boolean> callBack) {
        FocusCancelRequest request = new FocusCancelRequest();
        // Only the id from an earlier subscribe answer is sent; no ids or type are needed.
        request.setId(cancelId);
        if (origin != null) {
            request.setOrigin(origin.getOrigin());
            request.setOrigin_spm(origin.getOrigin_spm());
            request.setUtm(origin.getUtm());
        }
        HttpRequestHelper.post(request, callBack);
    }

    public void unfollow(String cancelId, JumpUrlBean origin, HttpCallBack<Boolean> callBack) {
        cancelSubscribe(cancelId, origin, callBack);
    }

    // notices

    public void getUnreadCount(String type, String smallTypes, String contentTypes,
                               HttpCallBack<List<UnReadCountResponse>> callBack) {
        // All three filters are set as given, and null values reach the bean unchanged.
        UnReadCountRequest request = new UnReadCountRequest();
        request.setType(type);
        request.setSmallTypes(smallTypes);
        request.setContentTypes(contentTypes);
        HttpRequestHelper.get(request, callBack);
    }
}
