package com.dramerex.lib_coremodel.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.dramerex.lib_coremodel.R

/**
 * Shows a question with a cancel and a confirm button. Confirm closes the dialog and calls the
 * confirm listener; cancel only closes it.
 */
class ConfirmDialog(context: Context, private val message: String) : Dialog(context) {

    private var confirmListener: ((View) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm)
        requireViewById<TextView>(R.id.tv_content).text = message
        requireViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        requireViewById<View>(R.id.tv_confirm).setOnClickListener { view ->
            dismiss()
            confirmListener?.invoke(view)
        }
    }

    fun setOnConfirmListener(listener: (View) -> Unit) {
        confirmListener = listener
    }

    fun setConfirmListener(listener: View.OnClickListener) {
        confirmListener = { view -> listener.onClick(view) }
    }

    fun setOnConfirmClickListener(listener: View.OnClickListener) {
        setConfirmListener(listener)
    }
}
