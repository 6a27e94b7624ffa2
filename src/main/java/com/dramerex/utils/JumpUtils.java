package com.dramerex.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil;

/**
 * Link helpers of the account and mine pages.
 */
public class JumpUtils {

	/**
	 * Keeps the resource part of the spm that brought the user here (the bean's, else the origin
	 * data's) for the events that follow.
	 */
	public static void setSpmContent(JumpUrlBean bean, OriginData data) {
		if (bean == null && data != null) {
			bean = new JumpUrlBean();
			bean.setOrigin_spm(data.getOrigin_spm());
		}
		JumpUrlUtil.parseResourceFromUri(new Uri.Builder(), bean);
	}

	/**
	 * Opens a link through the link dispatcher, which reads its form from the link itself; type and
	 * id are the kind and item id AdUtil read from it.
	 */
	public static void gotoUrl(Context context, int type, String link, Integer id) {
		if (context == null || TextUtils.isEmpty(link)) {
			return;
		}
		ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", link).navigation(context);
	}
}
