package com.dramerex.lib_coremodel.tracking;

import android.text.TextUtils;

import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.statistics.TrackManager;

/**
 * Reports how long the user stayed on a page: from the start time (seconds) to now, with the
 * module and page, how far the page was scrolled and the item it showed (if any).
 */
public class PageStayUtil {

    public static void record(String module, String page, long startSeconds, int position, String itemId) {
        if (startSeconds <= 0) {
            return;
        }
        ShareEventsBean bean = new ShareEventsBean();
        bean.setBusiness_module(module);
        bean.setPage_type(page);
        bean.set$event_duration((float) Math.max(0, System.currentTimeMillis() / 1000 - startSeconds));
        bean.set$viewport_position(position);
        if (!TextUtils.isEmpty(itemId)) {
            bean.setItem_id(itemId);
        }
        TrackManager.getInstance().trackDuration(bean);
    }
}
