/*
 * Writes a scene's last-seen resource. Its three fields share names with UserStatusInfo's, and
 * UserStatusRequest asks for that status back by scene.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * Stores the resource the user last saw in a scene.
 */
public class UploadUserStatusRequest extends BasicRequest {

    /**
     * Returns ApiConstants.USER_STATUS_UPLOAD, not the USER_STATUS path that UserStatusRequest
     * uses for reading.
     */
    @Override
    public String $getHttpRequestPath() {
        return ApiConstants.USER_STATUS_UPLOAD;
    }

    private String resourceId;
    private String resourceType;
    /**
     * Keys the stored status, so an upload and a later read must use the same scene string.
     */
    private String scene;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
