package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Asks for the resource the user last saw in a scene.
 */
public class UserStatusRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.USER_STATUS;
    }

    private String scene;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
