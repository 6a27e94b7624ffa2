package com.dramerex.lib_coremodel.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_coremodel.api.ApiConstants

/**
 * Asks the user to accept the user agreement and the privacy policy (both open as web pages from
 * the text). Agree and disagree close the dialog and then call their listener, if one is set.
 */
class AgreementDialog(context: Context) : ConfirmDialog(context, agreementText(context,
        "欢迎使用！在使用前，请您仔细阅读并充分理解", "的各项条款。点击“同意并继续”即表示您已阅读并同意上述协议。")) {

    override val dialogTitle: CharSequence = "用户协议与隐私政策"
    override val confirmText: CharSequence = "同意并继续"
    override val cancelText: CharSequence = "不同意"

    private var disagreeListener: ((View) -> Unit)? = null

    init {
        setCancelable(false)
    }

    override fun onCancelClick(view: View) {
        disagreeListener?.invoke(view)
    }

    fun setAgreeListener(listener: (View) -> Unit) {
        setOnConfirmListener(listener)
    }

    fun setOnAgreeClickListener(listener: View.OnClickListener) {
        setConfirmListener(listener)
    }

    fun setDisagreeListener(listener: (View) -> Unit) {
        disagreeListener = listener
    }
}

/** prefix《用户协议》和《隐私政策》suffix, the two titles opening their pages in the web screen. */
internal fun agreementText(context: Context, prefix: String, suffix: String): CharSequence {
    val text = SpannableStringBuilder(prefix)
    appendLink(context, text, "《用户协议》", ApiConstants.USER_AGREEMENT_URL)
    text.append("和")
    appendLink(context, text, "《隐私政策》", ApiConstants.PRIVACY_POLICY_URL)
    text.append(suffix)
    return text
}

private fun appendLink(context: Context, text: SpannableStringBuilder, title: String, url: String) {
    val start = text.length
    text.append(title)
    text.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            ARouter.getInstance().build("/app/activity").withString("activityurl", url).navigation(context)
        }
    }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
