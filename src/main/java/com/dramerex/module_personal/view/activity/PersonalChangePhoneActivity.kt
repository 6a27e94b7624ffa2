/*
 * Shows the currently bound phone and a notice whose confirm button stays locked during a
 * three-second countdown. After the countdown, a tap shows fralayout and puts
 * ChangePhoneCodeFragment there with the formatted phone. showCountryFragment adds a
 * CountryListFragment to the same container. A country picked elsewhere returns through
 * onActivityResult with request code 2023 and is forwarded to that fragment. The countdown's
 * Disposable is kept in a public field set on subscribe.
 */
package com.dramerex.module_personal.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentTransaction

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.lib_common.base.activity.BaseBarActivity
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.tracking.StringUtils
import com.dramerex.module_personal.R
import com.dramerex.module_personal.view.fragment.ChangePhoneCodeFragment
import com.dramerex.module_personal.view.fragment.CountryListFragment

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_personal_change_phone.*

import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/**
 * 修改手机号
 */
@Route(path = "/personal/changephone")
class PersonalChangePhoneActivity : BaseBarActivity() {
    var disposable: Disposable? = null
    /**
     * Becomes true on the final countdown tick and is never reset; the button click reads it.
     */
    private var countdownFinished:Boolean = false
    /**
     * Stays null until showCountryFragment runs, and onActivityResult drops the result while it is
     * null.
     */
    var countryFragment:CountryListFragment? = null
        private set

    override fun getScreenUrl(): String {
        return this.localClassName
    }
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        var appViewScreenBean: AppViewScreenBean = AppViewScreenBean();
        appViewScreenBean.`set$title`("修改手机号")
        appViewScreenBean.setPage_type("其他")
        appViewScreenBean.setBusiness_module("用户中心")

        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_change_phone)
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        setBarTitle("修改手机号")
        // Formatted once and reused for both the label and the code fragment.
        val phone = StringUtils.format(AppPreferenceManager.getInstance().getString("phone"))
        tv_curphone.setText("当前绑定手机号：$phone")
        tv_userread.setOnClickListener {
            // Taps made before the countdown reaches 0 do nothing.
            if(countdownFinished){
                fralayout?.visibility = View.VISIBLE
                val beginTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                // Puts the code fragment over the notice, in place of one a previous tap put there. It
                // passes the same phone string shown in tv_curphone.
                beginTransaction.replace(R.id.fralayout, ChangePhoneCodeFragment.newInstance(phone))
                beginTransaction.commitAllowingStateLoss()
            }
        }
        startCountdown()
    }

    private fun startCountdown() {
        // interval emits 0, 1, 2, 3 one second apart, starting at once. take(4) stops after four
        // ticks, and map turns them into 3, 2, 1, 0 seconds left.
        Observable.interval(0, 1, TimeUnit.SECONDS).take((3 + 1).toLong())
                .map { elapsedSeconds -> subtractLong(3, elapsedSeconds) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    @SuppressLint("SetTextI18n")
                    override fun onNext(secondsLeft: Long) {
                        // Only the 0 tick unlocks the button and switches its background. Earlier
                        // ticks show the seconds left in brackets on the other background.
                        if (secondsLeft == 0L) {
                            tv_userread?.setText("我已知晓")
                            tv_userread?.setBackgroundResource(R.drawable.c1_conner20_bg)
                            countdownFinished = true
                        } else {
                            tv_userread?.setText("我已知晓($secondsLeft)")
                            tv_userread?.setBackgroundResource(R.drawable.shape_c6_cor20)
                        }
                    }
                    // disposable is not cleared afterwards, so it keeps pointing at the finished
                    // subscription.
                    override fun onComplete() {
                        if (disposable != null) {
                            disposable!!.dispose()
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (disposable != null) {
                            disposable!!.dispose()
                        }
                    }
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the country code selection
        if (requestCode == 2023){
            if (data != null){
                val countryCodeStr: String? = data.getStringExtra("countryCodeStr")
                val countryCodeName: String? = data.getStringExtra("countryCodeName")
                // A result missing either extra, or with either one empty, is ignored.
                if (TextUtils.isEmpty(countryCodeStr) || TextUtils.isEmpty(countryCodeName)){
                    return
                }
                if (countryFragment != null) {
                    countryFragment!!.selectCountry(countryCodeStr!!, countryCodeName!!)
                }
            }
        }
    }

    /**
     * For example, subtractLong(3, 1) gives 2 seconds left.
     */
    private fun subtractLong(totalSeconds: Int, elapsedSeconds: Long): Long {
        return totalSeconds - elapsedSeconds
    }

    fun showCountryFragment(){
        countryFragment = CountryListFragment()
        val beginTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Uses add rather than replace, so each call stacks another CountryListFragment in the
        // container, and countryFragment refers to the newest one.
        beginTransaction.add(R.id.fralayout, countryFragment!!)
        beginTransaction.commitAllowingStateLoss()
    }
}
