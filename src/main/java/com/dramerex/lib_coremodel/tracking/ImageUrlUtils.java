package com.dramerex.lib_coremodel.tracking;

import android.text.TextUtils;

/**
 * Picture addresses with the image service's size/format style appended, so lists load pictures
 * no larger than they show. Pages use it under three names.
 */
public class ImageUrlUtils {

    /** a cover on the home page */
    public static final String SIZE_HOME = "x-oss-process=image/resize,w_690";
    /** a thumbnail in a list */
    public static final String SIZE_LIST = "x-oss-process=image/resize,w_345";
    /** a video cover, in a compact format */
    public static final String FORMAT = "x-oss-process=image/format,webp";
    /** a cropped cover */
    public static final String STYLE_COVER = "x-oss-process=image/resize,m_fill,w_345,h_194";

    /** the url with the style; "" for no url, the url itself when it already has a style */
    public static String buildUrl(String url, String style) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (TextUtils.isEmpty(style) || url.contains("x-oss-process=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + style;
    }

    public static String build(String url, String style) {
        return buildUrl(url, style);
    }

    public static String appendStyle(String url, String style) {
        return buildUrl(url, style);
    }
}
