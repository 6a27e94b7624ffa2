package com.dramerex.lib_coremodel.tracking;

import android.app.Activity;

/**
 * Where a link will take the user, by the link rules of {@link AdUtil}: the content type it opens
 * in the app, or {@link AdUtil#TYPE_OUTSIDE} (67) when it opens outside the app (a mini program,
 * another app) so the calling page stays in place and moves on when the user comes back.
 */
public class UrlRouter {

    public static final int STAY = AdUtil.TYPE_OUTSIDE;

    public static int route(Activity activity, String link) {
        return AdUtil.resolveAdType(activity, link);
    }
}
