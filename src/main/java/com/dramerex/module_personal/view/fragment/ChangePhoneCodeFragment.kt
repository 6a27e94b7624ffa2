/*
 * Runs the first step of the phone change. It shows the masked phone passed in as an argument and
 * sends an SMS code to the number stored under "phone" in preferences, not to the argument. A
 * non-empty code is sent for verification, and only a successful answer asks the host
 * PersonalChangePhoneActivity to show the next step. The countdown field also acts as a lock:
 * while a timer runs, taps on send are ignored. The field is cleared when the timer ends or the
 * view is destroyed. The file-level codeCountdown is shared with CountryListFragment.
 */
package com.dramerex.module_personal.view.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.ToastUtil
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.module_personal.R
import com.dramerex.module_personal.request.ChangePhoneRequest
import com.dramerex.module_personal.view.activity.PersonalChangePhoneActivity
import kotlinx.android.synthetic.main.personal_fragment_change_phone_code.*

/**
 * First step of the phone change: an SMS code to the current number (shown masked) and its check;
 * a passed check opens the new-number step.
 */
class ChangePhoneCodeFragment : Fragment() {

    private var countdown: CountDownTimer? = null

    companion object {
        @JvmStatic
        fun newInstance(phone: String): ChangePhoneCodeFragment {
            val fragment = ChangePhoneCodeFragment()
            fragment.arguments = Bundle().apply { putString("phone", phone) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.personal_fragment_change_phone_code, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When there are no arguments, the label shows the prefix with an empty number.
        tv_verify_phone.text = "验证当前手机号：${arguments?.getString("phone") ?: ""}"
        tv_change_send_code.setOnClickListener { sendCode(tv_change_send_code) }
        tv_change_next.setOnClickListener {
            val code = et_change_code.text.toString().trim()
            if (code.isEmpty()) {
                ToastUtil.show("验证码不能为空")
                return@setOnClickListener
            }
            ChangePhoneRequest.getInstance().verifyCurrentPhone(code, object : HttpCallBack<String>() {
                // If the host is a different activity, the as? cast gives null and nothing
                // advances.
                override fun onResponse(response: String?, id: Int) {
                    (activity as? PersonalChangePhoneActivity)?.showCountryFragment()
                }
            })
        }
    }

    private fun sendCode(sendView: TextView) {
        // A timer is running, so a code was sent less than 60 s ago and no new request is made.
        if (countdown != null) {
            return
        }
        val phone = AppPreferenceManager.getInstance().getString("phone", "")
        ChangePhoneRequest.getInstance().sendCode(phone, null, object : HttpCallBack<String>() {
            override fun onResponse(response: String?, id: Int) {
                // The countdown starts only after the server accepts the send. After a failed
                // send, countdown stays null and the user can tap again. The finish callback
                // clears the field so that sending is allowed again.
                countdown = codeCountdown(sendView) { countdown = null }.start()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops the timer from writing into the label of a destroyed view. Setting the
        // field back to null lets a recreated view send again.
        countdown?.cancel()
        countdown = null
    }
}

/** the send-code label counts down 60 s, then offers the code again */
internal fun codeCountdown(sendView: TextView, onFinish: () -> Unit): CountDownTimer =
    object : CountDownTimer(60_000, 1_000) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds the seconds up. With 59,001 ms left, (59001+999)/1000 gives 60. With 1,000 ms
            // left, 1999/1000 gives 1. The label therefore never shows 0 before onFinish runs.
            sendView.text = "${(millisUntilFinished + 999) / 1000}s后重新发送"
        }

        override fun onFinish() {
            sendView.text = "发送验证码"
            // Restores the label first, then runs the caller's callback, which resets its
            // countdown field.
            onFinish()
        }
    }
