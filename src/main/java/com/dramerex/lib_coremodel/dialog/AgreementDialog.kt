package com.dramerex.lib_coremodel.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import com.dramerex.lib_coremodel.R

/**
 * Asks the user to accept the user agreement and the privacy policy. Both buttons close the
 * dialog and then call their listener, if one is set.
 */
class AgreementDialog(context: Context) : Dialog(context) {

    private var agreeListener: ((View) -> Unit)? = null
    private var disagreeListener: ((View) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_agreement)
        setCancelable(false)
        requireViewById<View>(R.id.tv_agree).setOnClickListener { view ->
            dismiss()
            agreeListener?.invoke(view)
        }
        requireViewById<View>(R.id.tv_disagree).setOnClickListener { view ->
            dismiss()
            disagreeListener?.invoke(view)
        }
    }

    fun setAgreeListener(listener: (View) -> Unit) {
        agreeListener = listener
    }

    fun setOnAgreeClickListener(listener: View.OnClickListener) {
        agreeListener = { view -> listener.onClick(view) }
    }

    fun setDisagreeListener(listener: (View) -> Unit) {
        disagreeListener = listener
    }
}
