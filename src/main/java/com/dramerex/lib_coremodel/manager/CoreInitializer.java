package com.dramerex.lib_coremodel.manager;

import android.text.TextUtils;

import com.dramerex.lib_coremodel.tracking.JumpUrlUtil;

/**
 * The core's start once the main screen is up, and the link that waits for the user to sign in:
 * whoever meets a link that needs a signed-in user keeps it here, and the login page opens it after
 * a successful login.
 */
public class CoreInitializer {

    private static final CoreInitializer INSTANCE = new CoreInitializer();

    private String pendingLink;

    public static CoreInitializer getInstance() {
        return INSTANCE;
    }

    /** registers the device's push token with the server (when there is one and push is on) */
    public void init() {
        JumpUrlUtil.uploadPushToken();
    }

    /** keeps a link to open after the user signs in; null forgets it */
    public void setPendingLink(String link) {
        pendingLink = link;
    }

    public boolean hasPendingLink() {
        return !TextUtils.isEmpty(pendingLink);
    }

    public String getPendingLink() {
        return pendingLink;
    }
}
