package com.dramerex.lib_coremodel.dialog

import android.app.Activity
import android.view.View

/** A notice with a title and one button; the button closes it and calls the button listener. */
class NoticeConfirmDialog(activity: Activity, title: String, content: String, button: String) :
        ConfirmDialog(activity, content) {

    override val dialogTitle: CharSequence = title
    override val confirmText: CharSequence = button
    override val cancelText: CharSequence? = null

    fun setOnButtonClickListener(listener: (View) -> Unit) {
        setOnConfirmListener(listener)
    }
}
