package com.dramerex.mine.request;

import com.dramerex.data.mine.request.MineFocusRequest;
import com.dramerex.data.mine.response.ExchangeCouponseResponse;
import com.dramerex.data.mine.response.MineFocusResponse;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.List;

/**
 * The signed-in user's own lists: the items they follow, and the coupon a code is exchanged for;
 * whether the user is an observer.
 */
public class CouponRequestManager {

    private static final CouponRequestManager INSTANCE = new CouponRequestManager();

    public static CouponRequestManager getInstance() {
        return INSTANCE;
    }

    /** the user's follows of a type (theme), of one kind of it (column) */
    public void getFocusList(String type, String subType, HttpCallBack<List<MineFocusResponse>> callBack) {
        MineFocusRequest request = new MineFocusRequest();
        request.setType(type);
        request.setSubType(subType);
        HttpRequestHelper.get(request, callBack);
    }

    /** the user's follows of a type, of every kind */
    public void getFocusList(String type, HttpCallBack<List<MineFocusResponse>> callBack) {
        getFocusList(type, null, callBack);
    }

    /** the same list, as a theme list asks for it */
    public void fetchMyFocus(String type, HttpCallBack<List<MineFocusResponse>> callBack) {
        getFocusList(type, null, callBack);
    }

    /** the same list, as the mine tab asks for it */
    public void fetchFocusList(String type, String subType, HttpCallBack<List<MineFocusResponse>> callBack) {
        getFocusList(type, subType, callBack);
    }

    /**
     * Exchanges a coupon code at url for the signed-in user (userKey: the user's unionid or phone);
     * the origin of the page that asked goes with it.
     */
    public void exchangeCoupon(String url, String code, String userKey, JumpUrlBean jumpUrl,
                               HttpCallBack<ExchangeCouponseResponse> callBack) {
        ExchangeRequest request = new ExchangeRequest(url);
        request.code = code;
        request.userKey = userKey;
        request.origin = jumpUrl == null ? null : jumpUrl.getOrigin();
        HttpRequestHelper.post(request, callBack);
    }

    /** true when the signed-in user is an observer (may open the observer center) */
    public void checkObserverAuth(HttpCallBack<Boolean> callBack) {
        HttpRequestHelper.get(new ObserverAuthRequest(), callBack);
    }

    private static class ObserverAuthRequest extends BasicRequest {
        @Override
        public String $getHttpRequestPath() {
            return "api/observer/auth";
        }
    }

    private static class ExchangeRequest extends BasicRequest {
        private final transient String url;
        String code;
        String userKey;
        String origin;

        ExchangeRequest(String url) {
            this.url = url;
        }

        @Override
        public String $getHttpRequestPath() {
            return url;
        }
    }
}
