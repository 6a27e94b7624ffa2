package com.dramerex.lib_coremodel.dialog

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.utils.preference.AppPreferenceManager

/**
 * Invites a signed-out user to sign in; "立即登录" opens the login screen. The first showing is
 * stored as showLoginTime, from which the home popups count the days it may still be shown.
 */
class LoginPromptDialog(activity: Activity) : ConfirmDialog(activity, "登录后可订阅主题、预约活动并及时收到更新提醒") {

    override val dialogTitle: CharSequence = "登录体验更多服务"
    override val confirmText: CharSequence = "立即登录"
    override val cancelText: CharSequence = "暂不登录"

    init {
        setOnConfirmListener {
            ARouter.getInstance().build("/user/login").navigation(activity)
        }
    }

    override fun show() {
        super.show()
        if (AppPreferenceManager.getInstance().getLong("showLoginTime", 0L) == 0L) {
            AppPreferenceManager.getInstance().putLong("showLoginTime", System.currentTimeMillis())
        }
    }
}
