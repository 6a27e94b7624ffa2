package com.dramerex.service.tracker;

import android.text.TextUtils;

import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.statistics.TrackManager;

/**
 * Click tracking of the service order page.
 */
public class ServiceTracker {

    private static final ServiceTracker INSTANCE = new ServiceTracker();

    public static ServiceTracker instance() {
        return INSTANCE;
    }

    /**
     * A link of an order's service was followed: type is the kind of link (clickLink, customWindow),
     * the origin and utm come from the page's origin bean, title names the service when known.
     */
    public void trackLinkClick(String serviceNo, String type, JumpUrlBean origin, String title) {
        SystemAdBean bean = new SystemAdBean();
        bean.setBusiness_module("找服务");
        bean.setPage_type("服务订单详情页");
        bean.set$element_name(type);
        bean.setElement_origin("order_detail");
        bean.setOrigin_id(serviceNo);
        if (!TextUtils.isEmpty(title)) {
            bean.set$title(title);
        }
        if (origin != null) {
            if (!TextUtils.isEmpty(origin.getOrigin())) {
                bean.setOrigin(origin.getOrigin());
            }
            if (!TextUtils.isEmpty(origin.getUtm())) {
                bean.setUtm(origin.getUtm());
            }
        }
        TrackManager.getInstance().trackClick(bean);
    }
}
