/*
 * Three strings, scene, resourceId and resourceType, with the same names UploadUserStatusRequest
 * sends, so a stored status can be copied back field for field.
 */
package com.dramerex.lib_coremodel.bean.data.response;


/**
 * The resource the user last saw in a scene (e.g. own_subscribe).
 */
public class UserStatusInfo {

    private String scene;
    /**
     * Null until set, like the other two; nothing here checks that the three agree.
     */
    private String resourceId;
    private String resourceType;

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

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
}
