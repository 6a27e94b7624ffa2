package com.dramerex.lib_coremodel.config;

import com.dramerex.lib_coremodel.api.ApiConstants;

/**
 * App-wide constants that are not request paths.
 */
public class AppConstants {

    /** the picture a share shows when the shared item has none */
    public static final String DEFAULT_SHARE_IMG = ApiConstants.SERVER + "/images/share_default.png";
}
