package com.dramerex.lib_coremodel.request;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.request.DownloadReportRequest;
import com.dramerex.lib_coremodel.http.HttpRequestHelper;

/**
 * Reports the user's downloads to the server.
 */
public class CoreNetworkManager {

    private static final CoreNetworkManager INSTANCE = new CoreNetworkManager();

    public static CoreNetworkManager getInstance() {
        return INSTANCE;
    }

    /** records a download of the file id of a type (e.g. "document"), with where it came from if known */
    public void reportDownload(int id, String type, JumpUrlBean origin, HttpCallBack<String> callBack) {
        DownloadReportRequest request = new DownloadReportRequest();
        request.setId(id);
        request.setType(type);
        if (origin != null) {
            request.setOrigin(origin.getOrigin());
            request.setOrigin_spm(origin.getOrigin_spm());
        }
        HttpRequestHelper.post(request, callBack);
    }
}
