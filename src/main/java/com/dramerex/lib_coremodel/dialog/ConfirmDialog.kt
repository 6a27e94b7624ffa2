/*
 * onCreate inflates dialog_message and reads the open properties dialogTitle, confirmText and
 * cancelText there, so a subclass's overrides take effect when the dialog is created. Each button
 * dismisses the dialog first and then runs its hook: cancel calls onCancelClick, and confirm calls
 * confirmListener, which is read at click time. The three confirm setters all write that single
 * listener, so the last one set wins.
 */
package com.dramerex.lib_coremodel.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import com.dramerex.lib_coremodel.R

/**
 * A message with a cancel and a confirm button. Either button closes the dialog; confirm then
 * calls the confirm listener. Subclasses give a title and their own button texts.
 */
open class ConfirmDialog(context: Context, private val message: CharSequence) : Dialog(context) {

    protected open val dialogTitle: CharSequence? = null
    protected open val confirmText: CharSequence = "确定"
    /** null shows no cancel button */
    protected open val cancelText: CharSequence? = "取消"

    private var confirmListener: ((View) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_message)
        val title = findViewById<TextView>(R.id.tv_title)!!
        val content = findViewById<TextView>(R.id.tv_content)!!
        if (dialogTitle != null) {
            title.text = dialogTitle
            title.visibility = View.VISIBLE
            // When there is a title, the message aligns to the start instead of the layout's own
            // gravity.
            content.gravity = Gravity.START
        }
        content.text = message
        if (message is Spanned) {
            // Spanned text gets LinkMovementMethod so that ClickableSpans in the message respond
            // to taps; plain text keeps the default behaviour.
            content.movementMethod = LinkMovementMethod.getInstance()
        }
        val cancel = findViewById<TextView>(R.id.tv_cancel)!!
        if (cancelText == null) {
            cancel.visibility = View.GONE
        } else {
            cancel.text = cancelText
            cancel.setOnClickListener { view ->
                dismiss()
                onCancelClick(view)
            }
        }
        val confirm = findViewById<TextView>(R.id.tv_confirm)!!
        confirm.text = confirmText
        confirm.setOnClickListener { view ->
            dismiss()
            confirmListener?.invoke(view)
        }
    }

    /** Called after the cancel button closed the dialog. */
    protected open fun onCancelClick(view: View) {
    }

    fun setOnConfirmListener(listener: (View) -> Unit) {
        confirmListener = listener
    }

    fun setConfirmListener(listener: View.OnClickListener) {
        // Wraps the View.OnClickListener into the function type, replacing any listener set
        // before.
        confirmListener = { view -> listener.onClick(view) }
    }

    fun setOnConfirmClickListener(listener: View.OnClickListener) {
        setConfirmListener(listener)
    }
}
