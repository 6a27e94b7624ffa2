package com.dramerex.mine.request;

import com.dramerex.data.mine.request.MineFocusRequest;
import com.dramerex.data.mine.response.MineFocusResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

import java.util.List;

/**
 * The signed-in user's own lists: the items they follow.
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

    /** the same list, as the mine tab asks for it */
    public void fetchFocusList(String type, String subType, HttpCallBack<List<MineFocusResponse>> callBack) {
        getFocusList(type, subType, callBack);
    }
}
