package com.dramerex.lib_coremodel.dialog

import android.content.Context

/** Explains why a permission is needed; confirm ("去设置") runs the caller's next step. */
class SettingsGuideDialog(context: Context?, message: String) : ConfirmDialog(context!!, message) {

    override val dialogTitle: CharSequence = "权限申请"
    override val confirmText: CharSequence = "去设置"
}
