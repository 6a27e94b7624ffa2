/*
 * Runs the second step of the phone change: the new number, its country code and its SMS code,
 * then the change request. The country code starts at "+86" and changes only through
 * selectCountry. The country page is opened with the activity and request code 2023, so its result
 * reaches the activity rather than this fragment. Sending uses the same countdown lock as the
 * first step. A successful change stores the number under "phone" in preferences and finishes the
 * activity.
 */
package com.dramerex.module_personal.view.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.ToastUtil
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_coremodel.bean.UserInfoResponse
import com.dramerex.module_personal.R
import com.dramerex.module_personal.request.ChangePhoneRequest
import kotlinx.android.synthetic.main.personal_fragment_change_phone_new.*

/**
 * Second step of the phone change: the new number with its country code (picked on the country
 * code page for request code 2023, handed in through [selectCountry]) and its SMS code.
 */
class CountryListFragment : Fragment() {

    // If no country is picked, this default is used for both the code request and the change.
    private var countryCode: String = "+86"
    private var countdown: CountDownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.personal_fragment_change_phone_new, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tv_new_country.setOnClickListener {
            // Passes the current country code to the country page as the "countryCode" extra.
            ARouter.getInstance().build("/user/login/country/code")
                .withString("countryCode", countryCode)
                .navigation(requireActivity(), 2023)
        }
        tv_new_send_code.setOnClickListener {
            val phone = et_new_phone.text.toString().trim()
            if (phone.isEmpty()) {
                ToastUtil.show("手机号不能为空")
            } else if (countdown == null) {
                ChangePhoneRequest.getInstance().sendCode(phone, countryCode, object : HttpCallBack<String>() {
                    override fun onResponse(response: String?, id: Int) {
                        // The timer starts only after the server accepts the send, so a failed
                        // send can be retried at once.
                        countdown = codeCountdown(tv_new_send_code) { countdown = null }.start()
                    }
                })
            }
        }
        tv_new_submit.setOnClickListener {
            val phone = et_new_phone.text.toString().trim()
            val code = et_new_code.text.toString().trim()
            when {
                phone.isEmpty() -> ToastUtil.show("手机号不能为空")
                code.isEmpty() -> ToastUtil.show("验证码不能为空")
                else -> ChangePhoneRequest.getInstance().changePhone(phone, countryCode, code, object : HttpCallBack<UserInfoResponse>() {
                    override fun onResponse(response: UserInfoResponse?, id: Int) {
                        // Uses the server's number and falls back to the typed one when the
                        // response or its telephone is null. ChangePhoneCodeFragment reads this
                        // key, so the next change sends its first code to the new number.
                        AppPreferenceManager.getInstance().putString("phone", response?.telephone ?: phone)
                        ToastUtil.show("手机号修改成功")
                        activity?.finish()
                    }
                })
            }
        }
    }

    fun selectCountry(code: String, name: String) {
        countryCode = code
        // If the view is gone, the label is skipped, but countryCode is still updated and is used
        // by the next request.
        tv_new_country?.text = "$name$code"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the timer so it stops writing to this view's label.
        countdown?.cancel()
    }
}
