/*
 * Runs the boss member channel screen. On creation it reads the launch extras into a tracking bean
 * and builds a pull-to-refresh list whose header holds a banner, three entry tiles and a member
 * entry. It then requests ads and index data together. A successful index response triggers the
 * user-info load, the new-item badges and the content list. The user info decides which membership
 * popups appear, partly through VerifyStateCallback. Every click copies originJumpUrl, the shared
 * tracking template, before adding its own terms, and login and rights events from RxBus re-run
 * the user-info load.
 */
package com.dramerex.bossmember.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.arouter.ArouterKeys
import com.dramerex.boss.adapter.BossIndexAdapter
import com.dramerex.boss.dialog.BossFeedbackDialog
import com.dramerex.boss.dialog.PopupManager
import com.dramerex.boss.dialog.PopupType
import com.dramerex.boss.http.BossHttpClient
import com.dramerex.customview.AutoScrollRecyclerView
import com.dramerex.data.bossmember.response.BossCompanyInfoResponse
import com.dramerex.data.bossmember.response.BossIndexContentBean
import com.dramerex.data.bossmember.response.BossMemberIndexResponse
import com.dramerex.data.bossmember.response.BossUserinfoResponse
import com.dramerex.lib_common.recycler.adapter.wrapper.FooterWrapperAdapter
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.json.JsonUtil
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.StatusBarUtil
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_coremodel.request.AdRequestManager
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse
import com.dramerex.lib_coremodel.events.BossRightStateChangeListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.tracking.AdContentConverter
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.utils.GeneralClickUtils
import com.example.cifnews.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * Routed screen that also receives login and member-rights events from RxBus; registering in
 * onCreate and unregistering in onDestroy bound the time in which those callbacks can run.
 */
@Route(path = "/bossmember/index")
class BossMemberIndexActivity : BaseActivity(), LoginStateChangeListener,
    BossRightStateChangeListener {
    /**
     * Lookup cache for findViewCached, keyed by view id; only views that were actually found are
     * stored, so no entry is ever null.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * The order matters: parseIntentData must fill originJumpUrl and pendingMpStatus before
     * initView hands originJumpUrl to the adapter and before initData starts requests whose
     * callbacks read pendingMpStatus.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_boss_member_home)
        RxBus.getInstance().register(this)
        parseIntentData()
        initView()
        initData()
    }

    /**
     * 显示会员权益生效弹窗
     */
    private fun showRightsEffectPopup() {
        // Company info is fetched only to decide between the two popups, and a null response shows
        // neither. The launch-intent status wins over the rights popup, and one call shows at most
        // one of them. The isDestroyed checks keep a late response from opening a dialog on a
        // closed screen.
        BossHttpClient.getInstance().requestCompanyInfo(object : HttpCallBack<BossCompanyInfoResponse>() {
            override fun onResponse(t: BossCompanyInfoResponse?, errCode: Int) {
                if (t != null) {
                    if (pendingMpStatus > 0 && !isDestroyed) {
                        // A pending status of 997 opens the feedback dialog with type 2 and empty
                        // text; any other positive value is passed through as the dialog type
                        // together with its own text.
                        val bossFeedbackDialog = if (pendingMpStatus == 997) {
                            BossFeedbackDialog(this@BossMemberIndexActivity, 2, "")
                        } else {
                            BossFeedbackDialog(
                                this@BossMemberIndexActivity,
                                pendingMpStatus,
                                "会员已激活"
                            )
                        }
                        // The dialog button finishes the whole screen, not just the dialog.
                        bossFeedbackDialog.setOnButtonClickListener { view ->
                            finish()
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                        bossFeedbackDialog.show()
                        // Reset so the feedback dialog appears once per launch; later user-info
                        // loads from refresh or login events fall through to the isPass branch
                        // instead.
                        pendingMpStatus = 0
                    } else if (t.isPass && !isDestroyed) {
                        // Tracking fields are set on the bean returned by
                        // JumpUrlUtil.copyJumpUrlBean rather than on originJumpUrl itself, and
                        // origin_spm is rebuilt last so it reflects the fields just set.
                        val jumpUrl = JumpUrlUtil.copyJumpUrlBean(originJumpUrl)
                        jumpUrl.business_module = "付费会员"
                        jumpUrl.page_type = "老板会员频道页"
                        jumpUrl.title = "企业认证用户的会员权益生效弹窗"
                        jumpUrl.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrl)
                        popupManager?.show(
                            this@BossMemberIndexActivity,
                            PopupType.RIGHTS_EFFECT,
                            jumpUrl,
                            null
                        )
                        popupManager?.showNext()
                    }
                }
            }
        })
    }

    /**
     * Fields from the caller's JUMP_URL are copied into originJumpUrl first, then origin_module
     * and origin_page are overwritten with this page's fixed values and origin_spm is rebuilt, so
     * the caller never decides those three fields. intentJumpUrl keeps the caller's own bean for
     * getTrackProperties.
     */
    private fun parseIntentData() {
        if (intent.hasExtra(ArouterKeys.JUMP_URL)) {
            val jumpUrl = intent.getSerializableExtra(ArouterKeys.JUMP_URL) as JumpUrlBean?
            intentJumpUrl = jumpUrl
            if (jumpUrl != null) {
                JumpUrlUtil.copyBeanFields(originJumpUrl, jumpUrl)
            }
        }
        // A missing uniMpStatus extra yields 0, which disables the feedback-dialog branch in
        // showRightsEffectPopup.
        pendingMpStatus = intent.getIntExtra("uniMpStatus", 0)
        originJumpUrl.origin_module = "b30"
        originJumpUrl.origin_page = "p23"
        originJumpUrl.origin_spm = JumpUrlUtil.buildOriginSpm(originJumpUrl)
    }

    /**
     * Stores the response in userInfo even when it is null, so a null reply clears the value
     * onMemberEntryClick depends on. Popups are considered only for a logged-in user: a cardStatus
     * other than 1 triggers the company-info check, and the day counts decide the experience
     * reminder.
     */
    private fun loadUserInfo() {
        BossHttpClient.getInstance().requestUserInfo(object : HttpCallBack<BossUserinfoResponse>() {
            override fun onResponse(t: BossUserinfoResponse?, errCode: Int) {
                userInfo = t
                val info = userInfo
                if (info != null) {
                    if (AppPreferenceManager.getInstance().isLogin) {
                        if (info.cardStatus != 1) {
                            showRightsEffectPopup()
                        }
                        val days = info.days
                        // This key holds the days value that VerifyStateCallback saved when it
                        // last showed the experience popup; the default 365 lies outside 23..30,
                        // so a user never shown the popup takes the second branch.
                        val popNotNormalDays = AppPreferenceManager.getInstance()
                            .getInt("boss_member_pop_not_normal", 365)
                        val bossExperienceDay =
                            AppPreferenceManager.getInstance().getString("system_config_info")
                        // expireDay stays 365 when the cached config is empty or parses to null;
                        // otherwise it is the configured experience length minus days plus 1, e.g.
                        // 30 configured and days 23 gives 8.
                        var expireDay = 365
                        if (!TextUtils.isEmpty(bossExperienceDay)) {
                            val appUpdateResponse = JsonUtil.parseObject(
                                bossExperienceDay,
                                AppUpdateResponse::class.java
                            )
                            if (appUpdateResponse != null) {
                                expireDay =
                                    appUpdateResponse.bossConfig.bossExperienceDay - info.days + 1
                            }
                        }
                        // Throttles the reminder when VerifyStateCallback saves the day it showed:
                        // with nothing saved it fires on any day from 23 to 30, after a save in
                        // 23..28 only on day 29 or 30, and after a save of 29 or 30 not at all.
                        // Example: shown on day 24 (saves 24), skipped on days 25 to 28, shown on
                        // day 29 (saves 29), then never again.
                        if (popNotNormalDays in 23..30) {
                            if (days in 29..30 && popNotNormalDays in 23..28) {
                                showExperiencePopup(info, expireDay)
                            }
                        } else {
                            if (days in 23..30) {
                                showExperiencePopup(info, expireDay)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 体验会员提醒弹窗 - 体验期到期引导
     */
    private fun showExperiencePopup(info: BossUserinfoResponse, expireDay: Int) {
        // The popup decision happens in VerifyStateCallback once the verification state arrives;
        // this call only passes along the user info and expireDay.
        BossHttpClient.getInstance().requestVerifyState(VerifyStateCallback(info, this@BossMemberIndexActivity, expireDay))
    }

    /**
     * 加载顶部广告数据
     */
    private fun loadTopAdvertisements() {
        // Requested for the app_boss_index slot. adList is emptied on every response, so a
        // response without data hides the banner rather than keeping the older ads.
        AdRequestManager.getInstance()
            .requestAdvert("app_boss_index", "", "",
                object : HttpCallBack<AdvertisSystemResponse>() {
                    override fun onResponse(t: AdvertisSystemResponse?, errCode: Int) {
                        if (t != null) {
                            val data = t.data

                            //广告数据
                            adList.clear()
                            if (data != null) {
                                if (data.isNotEmpty()) {
                                    // The raw ad data is wrapped as a rotation request with fixed
                                    // dimensions before AdContentConverter turns it into banner
                                    // items.
                                    val sysr =
                                        SystemAdRequest("rotation", "", 1125.0, 633.0, data)
                                    val datalist = AdContentConverter.toContents(sysr)
                                    adList.addAll(datalist)
                                }
                            }
                        }
                        // The two branches switch the header between the plain top background with
                        // an opaque toolbar and the banner with the spacer hidden, passing true or
                        // false as the last setStatusBar argument, the same two states the scroll
                        // listener toggles between.
                        if (adList.isEmpty()) {
                            // 没有广告数据，显示默认背景
                            bannerView?.visibility = View.GONE
                            findViewCached(R.id.viewtop)?.visibility = View.VISIBLE
                            spaceView?.visibility = View.VISIBLE
                            (findViewCached(R.id.toolbar) as LinearLayout).alpha = 1.0f
                            StatusBarUtil.setStatusBar(
                                this@BossMemberIndexActivity,
                                Color.BLACK,
                                0.0f,
                                true
                            )
                        } else {
                            bannerView?.visibility = View.VISIBLE
                            findViewCached(R.id.viewtop)?.visibility = View.GONE
                            spaceView?.visibility = View.GONE
                            StatusBarUtil.setStatusBar(
                                this@BossMemberIndexActivity,
                                Color.BLACK,
                                0.0f,
                                false
                            )
                            // setupBanner sets data and adapter again on every successful load, so
                            // a pull-to-refresh replaces the banner content.
                            setupBanner()
                        }
                    }

                    // On error, adList is cleared so the banner is treated as hidden, and the status
                    // bar is not changed.
                    override fun onError(call: Call?, e: Exception?, errCode: Int) {
                        super.onError(call, e, errCode)
                        adList.clear()
                        bannerView?.visibility = View.GONE
                        findViewCached(R.id.viewtop)?.visibility = View.VISIBLE
                        spaceView?.visibility = View.VISIBLE
                        (findViewCached(R.id.toolbar) as LinearLayout).alpha = 1.0f
                    }
                })
    }

    /**
     * BossIndexAdapter renders contentList and is wrapped so a header (banner and tiles) and a
     * footer can be added. contentList is the same list object the adapter holds, so
     * setContentList refills it in place and notifies the adapter instead of building a new one.
     */
    private fun initView() {
        showLoadingView()
        // Created before any request starts because the callbacks in showRightsEffectPopup,
        // onMemberEntryClick and VerifyStateCallback use it and would silently skip their popups
        // while it is null.
        popupManager = PopupManager()
        (findViewCached(R.id.iv_back_white) as ImageView).setOnClickListener { v: View? ->
            onTopBackClick(
                v!!
            )
        }
        (findViewCached(R.id.iv_back) as ImageView).setOnClickListener { v: View? ->
            onBackClick(
                v!!
            )
        }
        (findViewCached(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout)
            .setLoadMoreEnabled(false)
        (findViewCached(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout)
            .setOnRefreshListener { refreshData() }
        val deviceAdapter = BossIndexAdapter(this, contentList, originJumpUrl)

        val mFooterWrapperAdapter = FooterWrapperAdapter(deviceAdapter)
        val headview = layoutInflater
            .inflate(R.layout.head_boss_index_top, null)
        val footview = layoutInflater
            .inflate(R.layout.footview_boss_index, null)
        // Must run before initData, since the ad and index callbacks write to bannerView,
        // spaceView and the title views that initHeadView assigns.
        initHeadView(headview)
        mFooterWrapperAdapter.addHeaderView(headview)
        mFooterWrapperAdapter.addFooterView(footview)
        (findViewCached(R.id.swipe_target) as RecyclerView).layoutManager =
            LinearLayoutManager(this)

        (findViewCached(R.id.swipe_target) as RecyclerView).adapter =
            mFooterWrapperAdapter
        (findViewCached(R.id.swipe_target) as RecyclerView).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // scrollOffset is a running sum of dy, not a measured position, and it is only
                // updated while ads are shown, so scrolling with no banner leaves it untouched.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (adList.isEmpty()) return
                    scrollOffset += dy //累加计算出当前位置距离顶部的距离

                    // toolbarHeight stays 0 until the delayed measurement below runs, so for
                    // roughly the first 500 ms nothing fades and the division is never by zero.
                    if (toolbarHeight > 0) {
                        // Example: toolbarHeight 200 and scrollOffset 100 give alpha 0.5, and past
                        // 200 the ratio exceeds 1. Back at the top (offset 0) the toolbar is fully
                        // transparent and the status bar switches to the white variant.
                        val alpha =
                            Math.abs(scrollOffset) / toolbarHeight.toFloat() //根据比例计算透明度
                        if (alpha > 0) {
                            (findViewCached(R.id.toolbar) as LinearLayout).alpha = alpha
                            StatusBarUtil.setStatusBar(
                                this@BossMemberIndexActivity,
                                Color.BLACK,
                                0.0f,
                                true
                            )
                        } else {
                            (findViewCached(R.id.toolbar) as LinearLayout).alpha = 0.0f
                            StatusBarUtil.setStatusBar(
                                this@BossMemberIndexActivity,
                                Color.WHITE,
                                0.0f,
                                false
                            )
                        }
                    }
                }
            })
        //设置透明度的变化比例
        (findViewCached(R.id.swipe_target) as RecyclerView).postDelayed({
            // Heights are read after a 500 ms delay because views have no size before the first
            // layout pass. Including the status bar height means the toolbar reaches alpha 1 only
            // after scrolling past both.
            headViewHeight = headview.height
            val toolbar = findViewCached(R.id.toolbar) as LinearLayout
            toolbarHeight = (toolbar.height
                    + StatusBarUtil.getStatusBarHeight(this@BossMemberIndexActivity))
        }, 500)
    }

    /**
     * Uses findViewById on the inflated header rather than findViewCached, because the header is
     * not yet attached to the window when this runs.
     */
    private fun initHeadView(headview: View) {
        bannerView = headview.findViewById(R.id.myBanner)
        intelligenceLayout = headview.findViewById(R.id.llIntelligence)
        activityLayout = headview.findViewById(R.id.rlActivity)
        helpLayout = headview.findViewById(R.id.rlHelp)
        intelligenceNewIcon = headview.findViewById(R.id.ivIntelNew)
        activityNewIcon = headview.findViewById(R.id.ivActivityNew)
        interviewNewIcon = headview.findViewById(R.id.ivInterviewNew)
        intelligenceNewText = headview.findViewById(R.id.tv_intelli_new)
        activityTitleText = headview.findViewById(R.id.tvActTitle)
        noticeFlipper = headview.findViewById(R.id.viewflipper)
        spaceView = headview.findViewById<View>(R.id.viewspace)
        // Each of the three tiles navigates and then saves its latest id as seen, so
        // updateNewBadges hides the matching badge.
        intelligenceLayout?.setOnClickListener { v: View ->
            onReportClick(
                v
            )
        }
        activityLayout?.setOnClickListener { v: View ->
            onActivityClick(
                v
            )
        }
        helpLayout?.setOnClickListener { v: View ->
            onInterviewClick(
                v
            )
        }
        headview.findViewById<View>(R.id.tvMemberEntry).setOnClickListener { onMemberEntryClick() }
    }

    /**
     * Also serves as the pull-to-refresh handler through refreshData. Every outcome of the index
     * request (data, null or error) dismisses the loading view and ends the refresh indicator, so
     * the spinner cannot stay on.
     */
    private fun initData() {
        //广告数据
        loadTopAdvertisements()
        BossHttpClient.getInstance().requestIndexData(object : HttpCallBack<BossMemberIndexResponse>() {
            override fun onResponse(t: BossMemberIndexResponse?, errCode: Int) {
                // On a null response, only the loading view and the refresh indicator are
                // reset.
                if (t != null) {
                    // Until this first success, onActivityClick and the cardStatus 1 branch of
                    // onMemberEntryClick do nothing, since both need indexResponse.
                    indexResponse = t
                    dismissLoadingView()
                    val team =
                        t.lastActive
                    // Without lastActive only the activity title gets fallback text, and
                    // intelligenceNewText keeps whatever it showed before.
                    if (team == null) {
                        activityTitleText?.text = "点击查看更多活动"
                    } else {
                        intelligenceNewText?.text = team.title
                        activityTitleText?.text = team.activeTitle
                    }
                    // User info is loaded only after the index data succeeds, so every refresh
                    // also re-evaluates the membership popups.
                    loadUserInfo()
                    updateNewBadges()
                    setContentList(t.lastContent)
                    (findViewCached(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout?)
                        ?.setRefreshing(false)
                } else {
                    dismissLoadingView()
                    (findViewCached(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout?)
                        ?.setRefreshing(false)
                }
            }

            override fun onError(call: Call?, e: Exception?, errCode: Int) {
                super.onError(call, e, errCode)
                dismissLoadingView()
                (findViewCached(R.id.mSwipeToLoadLayout) as SwipeToLoadLayout?)
                    ?.setRefreshing(false)
            }
        })
    }

    //顶部广告背景
    private fun setupBanner() {
        // Does nothing on an empty list; the caller hides the banner in that case.
        if (adList.isNotEmpty()) {
            bannerView?.setData(adList, null)
            bannerView?.setAdapter(BGABanner.Adapter<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean> { banner, view, model, position ->
                ImageLoader.with(this@BossMemberIndexActivity)
                    .load(model?.imgUrl)
                    .centerCrop()
                    .placeholder(com.vhall.uilibs.R.mipmap.holder)
                    .error(com.vhall.uilibs.R.mipmap.holder)
                    .into(view!!)
            })
            // Each banner click tags a copy of originJumpUrl with its origin_terms and is routed
            // by GeneralClickUtils using the item's action and links.
            bannerView?.setDelegate(BGABanner.Delegate<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean> { banner, view, model, position ->
                model?.let {
                    val jumpUrl = JumpUrlUtil.copyJumpUrlBean(originJumpUrl)
                    jumpUrl.origin_terms = "顶部banner"
                    jumpUrl.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrl)
                    GeneralClickUtils.buttonClick(
                        this@BossMemberIndexActivity,
                        it.action,
                        it.subImgUrl,
                        it.linkUrl,
                        jumpUrl,
                        null
                    )
                }
            })
            // A single ad has nothing to rotate to, so auto play is switched off.
            if (adList.size == 1) {
                bannerView?.setAutoPlayAble(false)
            }
        }
    }

    /**
     * A null list leaves the current content in place, while an empty list clears it.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setContentList(list: List<BossIndexContentBean>?) {
        if (list != null) {
            contentList.clear()
            contentList.addAll(list)
            findViewCached(R.id.swipe_target)?.let {
                (it as RecyclerView).adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Pull-to-refresh reruns the whole initial load, ads included.
     */
    private fun refreshData() {
        initData()
    }

    /**
     * Each badge shows when the server's latest id is non-empty and differs from the id saved when
     * the user last opened that tile. Example: server latestActivityId 42 against saved 41 shows
     * the badge, and after onActivityClick saves 42 it hides. Nothing happens before indexResponse
     * is set.
     */
    private fun updateNewBadges() {
        indexResponse?.let { response: BossMemberIndexResponse ->
            val pref = AppPreferenceManager.getInstance()
            val localIntelId = pref.getString("latestIntelligenceId")
            val localActId = pref.getString("latestActivityId")
            val localInterviewId = pref.getString("latestInterviewId")

            // 老板报告新消息
            if (!TextUtils.isEmpty(response.latestDocumentId) && localIntelId != response.latestDocumentId
            ) {
                intelligenceNewIcon?.visibility = View.VISIBLE
            } else {
                intelligenceNewIcon?.visibility = View.GONE
            }
            // 活动新消息
            if (!TextUtils.isEmpty(response.latestActivityId) && localActId != response.latestActivityId
            ) {
                activityNewIcon?.visibility = View.VISIBLE
            } else {
                activityNewIcon?.visibility = View.GONE
            }
            // 专访新消息
            if (!TextUtils.isEmpty(response.lastArticleId) && localInterviewId != response.lastArticleId
            ) {
                interviewNewIcon?.visibility = View.VISIBLE
            } else {
                interviewNewIcon?.visibility = View.GONE
            }
        }
    }

    /**
     * Screen identity for tracking is the activity's class name relative to the package.
     */
    override fun getScreenUrl(): String {
        return localClassName
    }

    /**
     * Fixed page values are set first and JumpUrlUtil.fillViewScreenBean then merges in the
     * caller's intentJumpUrl. The bean goes through fastjson to a string and back into org.json,
     * which can throw JSONException.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`$title` = "示例平台老板会员"
        appViewScreenBean.page_type = "p23"
        appViewScreenBean.business_module = "b30"
        JumpUrlUtil.fillViewScreenBean(
            appViewScreenBean,
            intentJumpUrl
        )
        return JSONObject(JSON.toJSONString(appViewScreenBean, true))
    }

    /**
     * Unregistering stops RxBus from calling onLoginStateChange and onStateChange on a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
        stopAutoScrollers()
    }

    /**
     * Stops each AutoScrollRecyclerView stored in autoScrollViews under a key that is an index of
     * contentList; keys with no view are skipped.
     */
    fun stopAutoScrollers() {
        for (i in contentList.indices) {
            val autoScrollView: AutoScrollRecyclerView? = autoScrollViews[i]
            autoScrollView?.stopAutoScroll()
        }
    }

    /**
     * Any login state change, logout included, reloads user info; when logged out, the isLogin
     * check in loadUserInfo skips all popups.
     */
    @Subscribe
    override fun onLoginStateChange(state: LoginStateChangeListener.LoginState?) {
        loadUserInfo()
    }

    /**
     * Only SUCCESS is handled. The 2 second delay is posted on the refresh layout, and isFinishing
     * is checked when posting, not when the reload runs.
     */
    @Subscribe
    override fun onStateChange(state: BossRightStateChangeListener.BossRightState?) {
        if (state === BossRightStateChangeListener.BossRightState.SUCCESS) {
            if (!isFinishing) {
                (findViewCached(R.id.mSwipeToLoadLayout) as ViewGroup?)?.postDelayed({
                    loadUserInfo()
                }, 2000)
            }
        }
    }

    /**
     * 根据用户会员状态分发入口点击逻辑
     * cardStatus: 1=有效会员, 2=体验期有效, 3=体验期过期, 4=非会员
     */
    fun onMemberEntryClick() {
        // Logged-out users go to the login route with originJumpUrl attached. A logged-in user
        // whose info has not loaded yet gets no response to the tap, and cardStatus values outside
        // 1 to 4 are ignored.
        if (!AppPreferenceManager.getInstance().isLogin) {
            ARouter.getInstance().build("/user/login")
                .withSerializable("fliterBean", originJumpUrl)
                .navigation(this)
            return
        }
        val info = userInfo ?: return
        when (info.cardStatus) {
            // An active member needs indexResponse for the adviser link; before it loads, the tap
            // does nothing.
            1 -> {
                // 有效会员，跳转顾问页
                indexResponse?.let { data ->
                    val jumpUrl = JumpUrlUtil.copyJumpUrlBean(originJumpUrl)
                    jumpUrl.origin_terms = "出海帮忙"
                    jumpUrl.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrl)
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", data.adviserLinkUrl)
                        .withSerializable(ArouterKeys.JUMP_URL, jumpUrl)
                        .navigation(this)
                }
            }

            // Cases 2, 3 and 4 differ only in popup type and tracking title: each copies
            // originJumpUrl, fills the tracking fields, passes the popup to popupManager.show and
            // then calls showNext.
            2 -> {
                // 体验会员，认证提醒弹窗
                val jumpUrl = JumpUrlUtil.copyJumpUrlBean(originJumpUrl)
                jumpUrl.origin_terms = "出海帮忙"
                jumpUrl.business_module = "付费会员"
                jumpUrl.page_type = "老板会员频道页"
                jumpUrl.title = "体验会员认证提醒弹窗"
                jumpUrl.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrl)
                popupManager?.show(this@BossMemberIndexActivity, PopupType.EXPERIENCE_MEMBER, jumpUrl, null)
                popupManager?.showNext()
            }

            3 -> {
                // 体验过期，提醒弹窗
                val jumpUrl1 = JumpUrlUtil.copyJumpUrlBean(originJumpUrl)
                jumpUrl1.origin_terms = "出海帮忙"
                jumpUrl1.business_module = "付费会员"
                jumpUrl1.page_type = "老板会员频道页"
                jumpUrl1.title = "体验到期用户认证提醒弹窗"
                jumpUrl1.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrl1)
                popupManager?.show(this@BossMemberIndexActivity, PopupType.EXPERIENCE_MEMBER_EXPIRE, jumpUrl1, null)
                popupManager?.showNext()
            }

            4 -> {
                // 非会员，弹窗
                val jumpUrl2 = JumpUrlUtil.copyJumpUrlBean(originJumpUrl)
                jumpUrl2.origin_terms = "出海帮忙"
                jumpUrl2.business_module = "付费会员"
                jumpUrl2.page_type = "老板会员频道页"
                jumpUrl2.title = "非会员弹窗"
                jumpUrl2.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrl2)
                popupManager?.show(this@BossMemberIndexActivity, PopupType.MEMBER_NOT, jumpUrl2, null)
                popupManager?.showNext()
            }
        }
    }

    /**
     * 顶部左侧返回点击
     */
    private fun onTopBackClick(v: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onBackClick(v: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Navigates unconditionally, then saves lastArticleId as latestInterviewId so updateNewBadges
     * hides the interview badge; with no id the badge is left as it was.
     */
    private fun onInterviewClick(v: View) {
        val jumpUrl = JumpUrlUtil.copyJumpUrlBean(originJumpUrl)
        jumpUrl.origin_terms = "顶部_老板专访"
        jumpUrl.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrl)
        ARouter.getInstance().build("/bossmember/interview")
            .withSerializable(ArouterKeys.JUMP_URL, jumpUrl)
            .navigation(this)
        val lastArticleId = indexResponse?.lastArticleId
        if (!lastArticleId.isNullOrEmpty()) {
            AppPreferenceManager.getInstance().putString("latestInterviewId", lastArticleId)
            updateNewBadges()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Clears the report badge by saving latestDocumentId under latestIntelligenceId, the key
     * updateNewBadges compares against.
     */
    private fun onReportClick(v: View) {
        val jumpUrl = JumpUrlUtil.copyJumpUrlBean(originJumpUrl)
        jumpUrl.origin_terms = "顶部_老板报告"
        jumpUrl.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrl)
        ARouter.getInstance().build("/bossmember/bossreport")
            .withSerializable(ArouterKeys.JUMP_URL, jumpUrl)
            .navigation(this)
        if (indexResponse != null) {
            val latestDocumentId = getIndexResponse()?.latestDocumentId
            if (!latestDocumentId.isNullOrEmpty()) {
                AppPreferenceManager.getInstance().putString("latestIntelligenceId", latestDocumentId)
                updateNewBadges()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Navigation happens only with a non-empty activityLinkUrl, but the activity badge is cleared
     * whenever latestActivityId is present, even if nothing opened.
     */
    private fun onActivityClick(v: View) {
        val response = indexResponse
        if (response != null) {
            val jumpUrl = JumpUrlUtil.copyJumpUrlBean(originJumpUrl)
            jumpUrl.origin_terms = "顶部_会员活动"
            jumpUrl.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrl)
            if (!TextUtils.isEmpty(response.activityLinkUrl)) {
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", response.activityLinkUrl)
                    .withSerializable(ArouterKeys.JUMP_URL, jumpUrl)
                    .navigation(this)
            }
            val latestActivityId = getIndexResponse()?.latestActivityId
            if (!latestActivityId.isNullOrEmpty()) {
                AppPreferenceManager.getInstance().putString("latestActivityId", latestActivityId)
                updateNewBadges()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 顶部banner
     */
    private val adList = ArrayList<AdvertisSystemResponse.AdvertisData.ContentsBean>()
    /**
     * The header views below are assigned once in initHeadView and stay null if the header lacks
     * the id, so every use goes through a safe call.
     */
    private var bannerView: BGABanner? = null

    //顶部功能栏
    private var intelligenceLayout: RelativeLayout? = null
    private var activityLayout: LinearLayout? = null
    private var helpLayout: RelativeLayout? = null
    private var intelligenceNewIcon: ImageView? = null
    private var activityNewIcon: ImageView? = null
    private var interviewNewIcon: ImageView? = null

    //底部内容
    private val contentList = ArrayList<BossIndexContentBean>()

    //顶部活动文字
    private var noticeFlipper: ViewFlipper? = null
    private var intelligenceNewText: TextView? = null
    private var activityTitleText: TextView? = null

    //透明渐变
    private var spaceView: View? = null
    private var headViewHeight: Int = 0
    /**
     * Pixel height of the toolbar plus the status bar, measured 500 ms after initView; 0 means not
     * yet measured.
     */
    private var toolbarHeight: Int = 0
    /**
     * Accumulated scroll in pixels that drives the toolbar fade, readable and settable through the
     * accessors below.
     */
    private var scrollOffset: Int = 0
    /**
     * Status from the uniMpStatus extra; a positive value means a feedback dialog is still due,
     * and it returns to 0 once that dialog is shown.
     */
    private var pendingMpStatus: Int = 0

    /**
     * Exposed as a plain field so VerifyStateCallback can pass this tracking template directly.
     * The click handlers here copy it before adding their own terms.
     */
    @JvmField
    var originJumpUrl = JumpUrlBean()
    /**
     * The caller's bean kept as received for page-view tracking; null when the route carried no
     * JUMP_URL.
     */
    private var intentJumpUrl: JumpUrlBean? = null

    /**
     * Latest user-info response: null until the first load, and set back to null by a null
     * response.
     */
    private var userInfo: BossUserinfoResponse? = null
    private var indexResponse: BossMemberIndexResponse? = null
    private var popupManager: PopupManager? = null
    /**
     * AutoScrollRecyclerViews keyed by an int. This class never adds to the map itself; it is
     * reached through getAutoScrollViews and driven by playAutoScroller and stopAutoScrollers.
     */
    private var autoScrollViews =
                     HashMap<Int, AutoScrollRecyclerView>()

    fun getAutoScrollViews(): HashMap<Int, AutoScrollRecyclerView> {
        return autoScrollViews
    }

    fun playAutoScroller(type: Int) {
        val autoScrollView: AutoScrollRecyclerView? = autoScrollViews[type]
        autoScrollView?.startAutoScroll()
    }

    fun getScrollOffset(): Int {
        return scrollOffset
    }

    fun setScrollOffset(scrollOffset: Int) {
        this.scrollOffset = scrollOffset
    }

    fun getToolbarHeight(): Int {
        return toolbarHeight
    }

    fun getIndexResponse(): BossMemberIndexResponse? {
        return indexResponse
    }

    fun setIndexResponse(indexResponse: BossMemberIndexResponse?) {
        this.indexResponse = indexResponse
    }

    fun getUserInfo(): BossUserinfoResponse? {
        return userInfo
    }

    fun setUserInfo(userInfo: BossUserinfoResponse?) {
        this.userInfo = userInfo
    }

    fun getPopupManager(): PopupManager? {
        return popupManager
    }

    /**
     * Caches the first successful findViewById per id. A null result is not cached, so an id that
     * is absent is searched again on every call.
     */
    fun findViewCached(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view == null) return null
            viewCache[id] = view
        }
        return view
    }
}
