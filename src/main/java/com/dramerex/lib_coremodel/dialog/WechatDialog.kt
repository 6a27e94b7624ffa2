package com.dramerex.lib_coremodel.dialog

import android.content.Context

/** Shows a WeChat QR code image for the user to scan or long-press. */
class WechatDialog(context: Context, image: String?) : ImagePopupDialog(context, image) {

    override val hint: CharSequence = "长按识别二维码，添加微信"
}
