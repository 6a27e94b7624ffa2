package com.dramerex.lib_coremodel.tracking;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dramerex.lib_common.utils.ToastUtil;

/**
 * Opens another installed app by its package; when it is not installed, opens the given address
 * (e.g. its download page) if there is one, else tells the user.
 */
public class AppLaunchUtil {

    public static void launch(Context context, String packageName, String fallbackUrl) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null && !TextUtils.isEmpty(fallbackUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
        }
        if (intent == null) {
            ToastUtil.show("未安装该应用");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("未安装该应用");
        }
    }
}
