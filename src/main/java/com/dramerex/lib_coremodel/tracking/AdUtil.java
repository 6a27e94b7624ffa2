package com.dramerex.lib_coremodel.tracking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * What a link (of an ad, a banner, a web page) opens, by the link forms of the link dispatcher
 * (/app/arouter/filter), as the content type the click statistics count (JumpUrlUtil.trackClick),
 * and the id of the content it names.
 * <ul>
 * <li>web pages (http, https): the content its path names (…/article/12 is an article), else an
 * explicit link ({@link #TYPE_LINK});</li>
 * <li>app pages (scheme://page/&lt;group&gt;/&lt;name&gt;?id=… or /&lt;group&gt;/&lt;name&gt;): the content of
 * the group, if it is one;</li>
 * <li>mini programs (scheme://openwith?miniLink=…&amp;ghId=…) and links another app handles:
 * {@link #TYPE_OUTSIDE}, the page that opens the link stays where it is.</li>
 * </ul>
 * Pages ask under two names.
 */
public class AdUtil {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_ARTICLE = 2;
    public static final int TYPE_THEME = 3;
    public static final int TYPE_LINK = 5;
    public static final int TYPE_TOPIC = 10;
    public static final int TYPE_ZHIBO = 17;
    public static final int TYPE_LIVE = 25;
    public static final int TYPE_OUTSIDE = 67;

    public static int resolveAdType(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return TYPE_NONE;
        }
        Uri uri = Uri.parse(link.trim());
        if (uri.isOpaque()) {
            return TYPE_NONE;
        }
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if (scheme.equals("http") || scheme.equals("https")) {
            int type = contentType(uri.getPathSegments());
            return type == TYPE_NONE ? TYPE_LINK : type;
        }
        if (!scheme.isEmpty() && "openwith".equalsIgnoreCase(uri.getHost())) {
            boolean miniProgram = !TextUtils.isEmpty(uri.getQueryParameter("miniLink"))
                    && !TextUtils.isEmpty(uri.getQueryParameter("ghId"));
            return miniProgram ? TYPE_OUTSIDE : TYPE_NONE;
        }
        if (uri.getPathSegments().size() >= 2) {
            return contentType(uri.getPathSegments());
        }
        if (context != null && !scheme.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                return TYPE_OUTSIDE;
            }
        }
        return TYPE_NONE;
    }

    public static int getType(Context context, String link) {
        return resolveAdType(context, link);
    }

    /** the id the link names for its type: its "id" parameter, else the number after the content's segment */
    public static int resolveAdId(String link, int type) {
        if (TextUtils.isEmpty(link)) {
            return 0;
        }
        Uri uri = Uri.parse(link.trim());
        if (uri.isHierarchical()) {
            int id = number(uri.getQueryParameter("id"));
            if (id > 0) {
                return id;
            }
        }
        List<String> segments = uri.getPathSegments();
        for (int i = 0; i < segments.size() - 1; i++) {
            if (typeOf(segments.get(i)) == type) {
                return number(segments.get(i + 1));
            }
        }
        return segments.isEmpty() ? 0 : number(segments.get(segments.size() - 1));
    }

    private static int contentType(List<String> segments) {
        for (String segment : segments) {
            int type = typeOf(segment);
            if (type != TYPE_NONE) {
                return type;
            }
        }
        return TYPE_NONE;
    }

    private static int typeOf(String segment) {
        switch (segment.toLowerCase()) {
            case "article":
            case "news":
                return TYPE_ARTICLE;
            case "theme":
                return TYPE_THEME;
            case "topic":
            case "community":
                return TYPE_TOPIC;
            case "zhibo":
                return TYPE_ZHIBO;
            case "live":
                return TYPE_LIVE;
            default:
                return TYPE_NONE;
        }
    }

    private static int number(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
