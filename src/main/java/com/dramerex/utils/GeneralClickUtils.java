package com.dramerex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.ArouterKeys;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.dialog.ImagePopupDialog;
import com.dramerex.lib_coremodel.dialog.WechatDialog;

/**
 * What a tapped button, banner or ad does, by its type: "WECHAT" shows its image (a WeChat QR
 * code) in a dialog; any other type opens its link through the link dispatcher with the tracking
 * bean; without a link, its image is shown.
 */
public class GeneralClickUtils {

	/**
	 * @param shareEvent the page's share properties; a link is opened the same with or without it
	 */
	public static void buttonClick(Context context, String type, String imgUrl, String linkUrl, JumpUrlBean bean,
			ShareEventsBean shareEvent) {
		if (context == null) {
			return;
		}
		if ("WECHAT".equals(type) && !TextUtils.isEmpty(imgUrl)) {
			new WechatDialog(context, imgUrl).show();
		} else if (!TextUtils.isEmpty(linkUrl)) {
			ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl)
					.withSerializable(ArouterKeys.FILTERBEAN, bean).navigation(context);
		} else if (!TextUtils.isEmpty(imgUrl)) {
			new ImagePopupDialog(context, imgUrl).show();
		}
	}
}
