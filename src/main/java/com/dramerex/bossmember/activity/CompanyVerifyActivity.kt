/*
 * Shows the review status of a company verification for the boss member area, and routes the user
 * onward from it. onCreate prepares the tracking data, starts two chained requests (user info,
 * then verify state) and wires the click handlers. It may also show a feedback dialog. When the
 * second response arrives, both results are stored in shared fields, the layout is filled
 * according to the status string and cardStatus, and one page view is tracked. The click handlers
 * read those same fields and do nothing useful until both are non-null.
 */
package com.dramerex.bossmember.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.bossmember.response.BossUserinfoResponse
import com.dramerex.boss.dialog.BossFeedbackDialog
import com.dramerex.boss.http.BossHttpClient
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.json.JsonUtil
import com.dramerex.lib_common.utils.StatusBarUtil
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse
import com.dramerex.lib_coremodel.api.ApiConstants
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.module_personal.data.response.VerifyStateResponse
import com.example.cifnews.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONObject
import java.util.LinkedHashMap

/**
 * Automatic page-view tracking is suppressed here; the view is tracked manually once the verify
 * state has rendered, so childTitle is already set.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/bossmember/bossverify/stau")
class CompanyVerifyActivity : BaseActivity() {
    /**
     * Written only inside the verify-state callback, together with bossUserinfo; the click
     * handlers check both.
     */
    var verifyStateResponse: VerifyStateResponse? = null
    var bossUserinfo: BossUserinfoResponse? = null
    /**
     * Backing store for findViewCached, keyed by view id.
     */
    val viewCache: MutableMap<Int, View?> = LinkedHashMap<Int, View?>()

    /**
     * Carries origin and spm data into every navigation from this page and into the tracked page
     * properties.
     */
    private var jumpUrlData: JumpUrlBean = JumpUrlBean()
    private var intentJumpUrl: JumpUrlBean? = null

    /**
     * Set per status before the page view is tracked; it remains empty if the status matches no
     * branch.
     */
    var childTitle = ""

    /**
     * The user-info result is passed straight on, even when null, so the verify-state request is
     * always issued after it.
     */
    private fun loadBossUserinfo() {
        BossHttpClient.instance().requestBossUserinfo(object : HttpCallBack<BossUserinfoResponse?>() {
            override fun onResponse(response: BossUserinfoResponse?, requestId: Int) {
                loadVerifyState(response)
            }
        })
    }

    /**
     * Takes the user info from the first request so both results are stored at the same moment.
     */
    private fun loadVerifyState(userinfo: BossUserinfoResponse?) {
        BossHttpClient.instance().requestVerifyState(object : HttpCallBack<VerifyStateResponse?>() {
            override fun onResponse(response: VerifyStateResponse?, requestId: Int) {
                // Both fields are assigned before the null check, so a null response still
                // replaces any earlier value.
                this@CompanyVerifyActivity.verifyStateResponse = response
                this@CompanyVerifyActivity.bossUserinfo = userinfo
                val verifyState = verifyStateResponse
                // If either response is null, nothing is rendered and no page view is tracked.
                if (verifyState != null && userinfo != null) {
                    // Reads the cached system config JSON; an empty string gives a null response,
                    // and therefore a null bossConfig.
                    val systemInfoJson = AppPreferenceManager.instance().getString("system_config_info")
                    val resp: AppUpdateResponse? = if (TextUtils.isEmpty(systemInfoJson)) null
                    else JsonUtil.fromJson(systemInfoJson, AppUpdateResponse::class.java)
                    val bossConfig = resp?.bossConfig
                    // There is no else branch, so an unknown status keeps the layout defaults but
                    // is still tracked below.
                    when (verifyState.status) {
                        "pass" -> {
                            childTitle = "通过"
                            (findViewCached(R.id.tv_success) as TextView).text = "审核通过"
                        }
                        "init" -> {
                            childTitle = "初始化"
                            (findViewCached(R.id.tv_success) as TextView).text = "审核中"
                            (findViewCached(R.id.iv_register) as ImageView).setImageResource(R.mipmap.icon_boss_verify_success)
                            (findViewCached(R.id.rl_bottom) as RelativeLayout).visibility = View.GONE
                            // With cardStatus 4 the texts offer the trial entry, and the limited
                            // trial is requested straight away.
                            if (userinfo.cardStatus == 4) {
                                (findViewCached(R.id.tv_content) as TextView).text = "恭喜您获得限时体验权益"
                                (findViewCached(R.id.tv_sub_content) as TextView).text = "点击下方进入体验"
                                (findViewCached(R.id.tv_open_now) as TextView).text = "进入体验 >"
                                requestLimitedTrial()
                            } else {
                                (findViewCached(R.id.tv_content) as TextView).text = "企业信息审核中"
                                (findViewCached(R.id.tv_sub_content) as TextView).text = "点击下方查看会员权益"
                                (findViewCached(R.id.tv_open_now) as TextView).text = "进入频道 >"
                            }
                        }
                        "certification" -> {
                            childTitle = "审核中"
                            (findViewCached(R.id.tv_success) as TextView).text = "审核中"
                            (findViewCached(R.id.iv_register) as ImageView).setImageResource(R.mipmap.icon_boss_verify_success)
                            (findViewCached(R.id.rl_bottom) as RelativeLayout).visibility = View.GONE
                            if (userinfo.cardStatus == 4) {
                                (findViewCached(R.id.tv_content) as TextView).text = "恭喜您获得限时体验权益"
                                (findViewCached(R.id.tv_sub_content) as TextView).text = "点击下方进入体验"
                                (findViewCached(R.id.tv_open_now) as TextView).text = "进入体验 >"
                                requestLimitedTrial()
                            } else {
                                (findViewCached(R.id.tv_content) as TextView).text = "企业信息审核中"
                                (findViewCached(R.id.tv_sub_content) as TextView).text = "点击下方查看会员权益"
                                (findViewCached(R.id.tv_open_now) as TextView).text = "进入频道 >"
                            }
                        }
                        "notPass" -> {
                            childTitle = "审核失败"
                            // With bossFormalDay 30 the subtitle includes 30; with no config
                            // cached, the subtitle without a day count is used.
                            val freeDays = bossConfig?.bossFormalDay
                            (findViewCached(R.id.tv_success) as TextView).text = "审核失败"
                            (findViewCached(R.id.iv_register) as ImageView).setImageResource(R.mipmap.icon_boss_verify_fail)
                            (findViewCached(R.id.tv_content) as TextView).text = resources.getString(R.string.boss_verify_status, verifyState.content)
                            (findViewCached(R.id.tv_sub_content) as TextView).text = if (freeDays != null) "审核通过即可开通${freeDays}天老板会员权益" else "审核通过即可开通老板会员权益"
                            (findViewCached(R.id.tv_open_now) as TextView).text = "去修改资料"

                            (findViewCached(R.id.rl_bottom) as RelativeLayout).visibility = View.VISIBLE
                            // Only the bottom button text depends on cardStatus here;
                            // handleButtonClick decides where it leads.
                            if (userinfo.cardStatus == 2) {
                                (findViewCached(R.id.tv_button) as TextView).text = "免费体验"
                            } else {
                                (findViewCached(R.id.tv_button) as TextView).text = "老板专区"
                            }
                        }
                    }
                    // Runs after the status texts and childTitle are set, so getTrackProperties
                    // reports the matching child title.
                    SensorsDataAPI.sharedInstance(this@CompanyVerifyActivity).trackViewScreen(this@CompanyVerifyActivity)
                }
            }
        })
    }

    private fun bindClickListeners() {
        (findViewCached(R.id.iv_back) as ImageView).setOnClickListener { handleBackClick(it) }
        (findViewCached(R.id.tv_open_now) as TextView).setOnClickListener { handleOpenNowClick(it) }
        (findViewCached(R.id.tv_button) as TextView).setOnClickListener { handleButtonClick(it) }
    }

    @SensorsDataInstrumented
    private fun handleBackClick(view: View) {
        // The click is recorded after finish is called, the same order used by the other handlers.
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun handleOpenNowClick(view: View) {
        // Before both responses arrive, a click only records the tracking event and the page stays
        // open.
        if (verifyStateResponse != null && bossUserinfo != null) {
            if (verifyStateResponse?.status == "certification" || verifyStateResponse?.status == "init") {
                // Either cardStatus value opens /bossmember/index with the same jump data.
                if (bossUserinfo!!.cardStatus == 4) {
                    ARouter.getInstance().build("/bossmember/index").withSerializable(ArouterKeys.JUMP_URL_DATA,jumpUrlData).navigation(this)
                } else {
                    ARouter.getInstance().build("/bossmember/index").withSerializable(ArouterKeys.JUMP_URL_DATA,jumpUrlData).navigation(this)
                }
            } else if (verifyStateResponse?.status == "notPass") {
                val cardStatus = bossUserinfo!!.cardStatus
                // cardStatus 2 or 3 opens the company verification form in the web activity,
                // tagged with formType bossMember; any other value goes to the member index.
                if (cardStatus == 2 || cardStatus == 3) {
                    val url = buildFormUrl("company_verify")
                    ARouter.getInstance().build("/app/activity").withSerializable("jumpurldata",jumpUrlData).withString("activityurl", url).withString("formType", "bossMember").navigation(getActivityContext())
                } else {
                    ARouter.getInstance().build("/bossmember/index").withSerializable(ArouterKeys.JUMP_URL_DATA,jumpUrlData).navigation(this)
                }
            }
            // The page closes only when both responses are loaded. For statuses other than
            // init, certification and notPass it closes without navigating.
            finish()
        }
        // Recorded whether or not the page navigated or closed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun handleButtonClick(view: View) {
        // Both responses must be present; otherwise the click neither navigates nor closes the
        // page.
        verifyStateResponse?.let { verifyState ->
            bossUserinfo?.let { userinfo ->
                if (verifyState.status == "notPass") {
                    // Both cardStatus branches open /bossmember/index with the same jump data.
                    if (userinfo.cardStatus == 3) {
                        ARouter.getInstance().build("/bossmember/index").withSerializable(ArouterKeys.JUMP_URL_DATA,jumpUrlData).navigation(this)

                    } else {
                        ARouter.getInstance().build("/bossmember/index").withSerializable(ArouterKeys.JUMP_URL_DATA,jumpUrlData).navigation(this)
                    }
                }
                // Closes for every status, but navigation happens only for notPass.
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The dialog appears only for a positive uniMpStatus, and the intent default is 0.
     */
    private fun showFeedbackDialog(uniMpStatus: Int) {
        if (uniMpStatus > 0) {
            val dialog = BossFeedbackDialog(this@CompanyVerifyActivity, uniMpStatus,"")
            // Closing the dialog also closes this page.
            dialog.setOnCloseClickListener { handleFeedbackClose(dialog, it) }
            dialog.show()
        }
    }

    @SensorsDataInstrumented
    private fun handleFeedbackClose(dialog: BossFeedbackDialog, view: View) {
        dialog.dismiss()
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun requestLimitedTrial() {
        // Called from the verify-state callback when cardStatus is 4, during either the init or
        // the certification status.
        BossHttpClient.instance().postLimitedTrial(LimitedTrialCallback())
    }

    /**
     * For formId company_verify the result is FORM_URL followed by
     * company_verify?spm=<spm>&origin=<origin>. The values are inserted without encoding, and a
     * null value becomes the text null.
     */
    fun buildFormUrl(formId: String): String {
        val spm = jumpUrlData.getOrigin_spm()
        val origin = jumpUrlData.getOrigin()
        val sb = StringBuffer(ApiConstants.FORM_URL + formId)
        sb.append("?spm=$spm")
            .append("&origin=$origin")
        return sb.toString()
    }

    /**
     * The class simple name serves as the screen URL for the manual page-view call.
     */
    override fun getScreenUrl(): String = CompanyVerifyActivity::class.java.simpleName

    /**
     * Builds the bean, serializes it with fastjson, then parses that into an org.json object for
     * the tracker.
     */
    override fun getTrackProperties(): JSONObject {
        val appView = AppViewScreenBean()
        appView.setBusiness_module("付费会员")
        appView.setPage_type("企业认证页")
        appView.`$title` = "企业认证审核状态"

        // Empty if tracking runs before the verify state has rendered.
        appView.setChild_title(childTitle)

        // Adds the origin fields from jumpUrlData, including the module, page and spm set in
        // onCreate.
        JumpUrlUtil.fillViewScreenBean(appView, jumpUrlData)

        val jsonString = JSON.toJSONString(appView, true)
        return JSONObject(jsonString)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boss_company_verify_status)

        StatusBarUtil.setStatusBarColor(this, Color.WHITE, 0F, true)

        // Defaults to 0 when the extra is absent, which suppresses the feedback dialog.
        val uniMpStatus = intent.getIntExtra("uniMpStatus",0)
        if (intent.hasExtra(ArouterKeys.JUMP_URL_DATA)) {
            // A missing or null bean leaves jumpUrlData at its defaults.
            intentJumpUrl = intent.getSerializableExtra(ArouterKeys.JUMP_URL_DATA) as JumpUrlBean?
            if (intentJumpUrl != null) {
                JumpUrlUtil.copyBeanFields(jumpUrlData, intentJumpUrl!!)
            }
        }

        // The origin module and page overwrite any values copied from the intent, and they must be
        // set before the spm is built from them on the next lines.
        jumpUrlData.setOrigin_module("b30")
        jumpUrlData.setOrigin_page("p10")
        jumpUrlData.setOrigin_spm(JumpUrlUtil.buildOriginSpm(jumpUrlData))

        // The requests run asynchronously, so the listeners are bound before any status is known;
        // the click handlers guard against that.
        loadBossUserinfo()
        bindClickListeners()
        // The dialog can open on top of the page while the requests are still pending.
        showFeedbackDialog(uniMpStatus)
    }

    // Looks a view up by id and caches it after the first successful lookup.
    fun findViewCached(viewId: Int): View? {
        val view: View? = viewCache[viewId]
        // Only non-null lookups are stored, so a missing id is searched again on every call.
        if (view == null) {
            val v = findViewById<View>(viewId)
            if (v != null) {
                viewCache[viewId] = v
            }
            return v
        }
        return view
    }

}
