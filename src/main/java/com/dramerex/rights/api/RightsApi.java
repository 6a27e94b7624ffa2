package com.dramerex.rights.api;

import com.dramerex.data.rightspackage.response.RightsDetialResponse;
import com.dramerex.data.rightspackage.response.RightsUseNowResponse;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * The signed-in user's membership rights: one right, using it, and the introduce key of a
 * seller right.
 */
public class RightsApi {

    private static final RightsApi INSTANCE = new RightsApi();

    public static RightsApi getInstance() {
        return INSTANCE;
    }

    public void getRightsDetail(int id, HttpCallBack<RightsDetialResponse> callBack) {
        DetailRequest request = new DetailRequest();
        request.id = id;
        HttpRequestHelper.get(request, callBack);
    }

    /** uses the right with this number: the server marks it used and says where to go */
    public void useRights(String no, HttpCallBack<RightsUseNowResponse> callBack) {
        UseRequest request = new UseRequest();
        request.no = no;
        HttpRequestHelper.post(request, callBack);
    }

    /** the key of the introduce page of a seller right's relation */
    public void getIntroduceKey(String relationId, HttpCallBack<String> callBack) {
        IntroduceKeyRequest request = new IntroduceKeyRequest();
        request.relationId = relationId;
        HttpRequestHelper.get(request, callBack);
    }

    private static class DetailRequest extends BasicRequest {
        int id;

        @Override
        public String $getHttpRequestPath() {
            return "api/rights/detail";
        }
    }

    private static class UseRequest extends BasicRequest {
        String no;

        @Override
        public String $getHttpRequestPath() {
            return "api/rights/use";
        }
    }

    private static class IntroduceKeyRequest extends BasicRequest {
        String relationId;

        @Override
        public String $getHttpRequestPath() {
            return "api/rights/introduce";
        }
    }
}
