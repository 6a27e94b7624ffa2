package com.dramerex.lib_coremodel.dialog

import android.app.Activity

/** Tells a signed-in user that the agreement and privacy policy changed; "同意" closes it. */
class UserProtocolDialog(activity: Activity) : ConfirmDialog(activity, agreementText(activity,
        "我们更新了", "，请您在继续使用前仔细阅读。")) {

    override val dialogTitle: CharSequence = "用户协议与隐私政策更新"
    override val confirmText: CharSequence = "同意"
    override val cancelText: CharSequence? = null

    init {
        setCancelable(false)
    }
}
