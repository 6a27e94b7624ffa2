/*
 * Shows one live-stream theme: its cover, title, description, subscriber count, action buttons,
 * promotional slots and a paged list of its live sessions. Startup reads the theme id and origin
 * info from the intent, wires the views, then starts three independent requests: subscription
 * state followed by theme info, the first page of sessions, and adverts. The subscription state in
 * focusObserverResponse and the count in themeInfoResponse.realNumber are shared by the header,
 * the subscribe button and every action gated on subscribing. Login changes arrive over RxBus and
 * rerun the whole load, and each resume refreshes the notification prompt.
 */
package com.dramerex.newlive.controller.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.articletheme.adapter.RecommendGridAdapter
import com.dramerex.data.activity.response.UserJoinActResponse
import com.dramerex.data.newlive.response.LiveAllListResponse
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.recycler.adapter.wrapper.FooterWrapperAdapter
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.StatusBarUtil
import com.dramerex.lib_common.utils.ToastUtil
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.AppErrorInfo
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.config.AppConstants
import com.dramerex.lib_coremodel.dialog.PushRemindDialog as PushTipDialog
import com.dramerex.lib_coremodel.dialog.ConfirmDialog as UnsubscribeDialog
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.listener.AppBarStateChangeListener as AppBarStateListener
import com.dramerex.lib_coremodel.request.AdRequestManager
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.share.ShareType
import com.dramerex.lib_coremodel.tracking.AdContentConverter
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.lib_coremodel.tracking.NotificationUtil as NotificationUtils
import com.dramerex.lib_coremodel.tracking.NotificationSettingUtil as PushSettingJumper
import com.dramerex.lib_coremodel.tracking.FansCountUtil
import com.dramerex.liveroom.adapter.LiveListAdapter
import com.dramerex.liveroom.api.LiveApi
import com.dramerex.utils.GeneralClickUtils
import com.example.cifnews.R
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import dialog.SubscribeTipDialog as SubscribeDialog
import okhttp3.Call
import org.json.JSONObject
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Automatic page-view tracking is switched off by this annotation; trackPageView sends the view by
 * hand once theme info has loaded, and getScreenUrl and getTrackProperties return empty values.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/livethemedetail")
class LiveThemeDetailsActivity : BaseActivity(), LoginStateChangeListener {
    /**
     * Maps a view id to its view, filled lazily by findCachedView. The content view is set once in
     * onCreate, so cached views stay valid for the activity's lifetime.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * 主题id
     */
     var themeId = 0
    /**
     * 2 means the next list response is appended for load-more; any other value makes the response
     * replace the list. onLoginStateChange resets it to 0.
     */
    var loadType:Int = 0
    /**
     * Set from a list response, true when that page held 20 or more items, and set back to true
     * when a load-more request fails or returns no result. The scroll
     * listener clears it before requesting so one idle event cannot start a second request while
     * the first is pending.
     */
    var hasMore: Boolean = false
    /**
     * Stays null while logged out or when the follow-state request fails or returns an empty list.
     * Subscribe and gated actions do nothing while it is null, and subscribeTheme and
     * unsubscribeTheme mutate it in place.
     */
    var focusObserverResponse: IsFocusObserverResponse? = null
    /**
     * Kept after a theme-info response; its realNumber is the subscriber count shown on screen and
     * is adjusted by one on each follow and unfollow.
     */
    var themeInfoResponse: LiveThemeInfoResponse? = null
    /**
     * Origin information passed in by the caller, possibly null; copied into banner jump info, the
     * page-view event and share events.
     */
    var filterBean: JumpUrlBean? = null
    /**
     * The one list object shared with LiveListAdapter, so loadLiveList changes it in place and
     * then notifies the adapter instead of replacing it.
     */
    private val liveInfoList = ArrayList<LiveInfoResponse>()
    /**
     * Page to request next, starting at 1; it advances on each successful list response and
     * returns to 1 on a login change.
     */
    var pageNum = 1
    /**
     * Origin info for jumps out of this page, filled by readIntentExtras before initView hands it
     * to LiveListAdapter.
     */
    val jumpUrlBean = JumpUrlBean()
    /**
     * Makes trackPageView fire only for the first theme-info response, even when a login change
     * loads the theme info again.
     */
    var shouldTrackScreen = true
    /**
     * readIntentExtras must run before initView and initData: the list adapter captures
     * jumpUrlBean and every request uses themeId. RxBus registration delivers onLoginStateChange
     * and is undone in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_theme_details)
        RxBus.getDefault().register(this)
        readIntentExtras()
        initView()
        initData()
    }

    /**
     * When logged in, theme info waits for the follow state so the subscribe button and count can
     * be drawn from it; logged out, theme info loads at once and the subscribe UI keeps its layout
     * defaults. The session list and adverts load in parallel with both.
     */
    private fun initData() {
        if (AppPreferenceManager.instance().isLogin) {
            loadFocusState()
        } else {
            loadThemeInfo()
        }
        loadLiveList()
        loadAdvert()
    }

    /**
     * Requests the ads for this theme's path and fills two slots from one response: a horizontal
     * grid and a rotating banner. If the response or its data is null, the ad views are left as
     * they were.
     */
    private fun loadAdvert() {
        val request = AdvertRequest()
        request.key = "app_zhibo_theme_detail"
        request.path = "/zhibo/theme/" + themeId
        AdRequestManager.getInstance().loadAdvert(request, object :
            HttpCallBack<AdvertisSystemResponse>() {
            override fun onResponse(result: AdvertisSystemResponse?, id: Int) {
                if (result != null && result.data != null) {
                    // The grid slot is selected with the "grid" type at 100 by 100, the banner
                    // below with "rotation" at 690 by 134; both are taken from the same
                    // result.data.
                    val list: List<AdvertisSystemResponse.AdvertisData.ContentsBean>? =
                        AdContentConverter.getContents(SystemAdRequest("grid", "", 100.0, 100.0, result.data))
                    val adapter: RecommendGridAdapter
                    if (list == null || list.isEmpty()) {
                        (findCachedView(R.id.ly_recome) as LinearLayout).visibility = View.GONE
                    } else {
                        (findCachedView(R.id.ly_recome) as LinearLayout).visibility = View.VISIBLE
                        // Each grid adapter gets a fresh JumpUrlBean with this page's origin
                        // fields rather than the shared jumpUrlBean.
                        val bean = JumpUrlBean()
                        fillOriginInfo(bean)
                        adapter = RecommendGridAdapter(
                            this@LiveThemeDetailsActivity,
                            "zhibo_theme",
                            list,
                            bean
                        )
                        (findCachedView(R.id.recyclerviewmenu) as RecyclerView).adapter = adapter
                    }
                    val bannerList = AdContentConverter.getContents(
                        SystemAdRequest(
                            "rotation",
                            "",
                            690.0,
                            134.0,
                            result.data
                        )
                    )
                    if (bannerList == null || bannerList.isEmpty()) {
                        (findCachedView(R.id.rl_banner) as CardView).visibility = View.GONE
                    } else {
                        (findCachedView(R.id.rl_banner) as CardView).visibility = View.VISIBLE
                        setupBanner(bannerList)
                    }
                    // The outer ad container is hidden only when both slots are empty; for
                    // example, a grid with 3 items and no banner keeps it visible with only the
                    // grid shown.
                    if ((list == null || list.isEmpty()) && (bannerList == null || bannerList.isEmpty())) {
                        (findCachedView(R.id.ly_ad) as LinearLayout).visibility = View.GONE
                    } else {
                        (findCachedView(R.id.ly_ad) as LinearLayout).visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Binds banner items to images and handles clicks. A click builds the same kind of button info
     * as the bottom buttons and follows the same login and subscription gate before jumping.
     */
    private fun setupBanner(bannerList: List<AdvertisSystemResponse.AdvertisData.ContentsBean>) {
        (findCachedView(R.id.bgabanner) as BGABanner).setData(
            bannerList,
            null
        )
        (findCachedView(R.id.bgabanner) as BGABanner)
            .setAdapter(BGABanner.Adapter<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean?> { banner, view, bean, position ->
                if (bean != null) {
                    // Inside this listener "this" is still the activity, so the image load is tied
                    // to the activity.
                    ImageLoader.with(this).load(bean.imgUrl).centerCrop().into(view)
                }
            })
        (findCachedView(R.id.bgabanner) as BGABanner)
            .setDelegate(BGABanner.Delegate<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean?> { banner, view, bean, position ->
                if (bean != null) {
                    // A new bean per click keeps the banner origin separate from the shared
                    // jumpUrlBean. The filterBean copy runs before origin_spm is set, so the spm
                    // always ends up as this page's value plus the banner suffix; with themeId 42
                    // that is "b10.p8.t22.i42.m轮播".
                    val jumpUrlBean = JumpUrlBean()
                    jumpUrlBean.origin_module = "b10"
                    jumpUrlBean.origin_page = "p8"
                    jumpUrlBean.origin_id = themeId.toString()
                    jumpUrlBean.origin_terms = "轮播"
                    JumpUrlUtil.copyBeanFields(jumpUrlBean, filterBean)
                    jumpUrlBean.origin_spm = originSpm + ".m轮播"
                    val actionPrecondition: String? = bean.actionPrecondition
                    val buttonInfo = LiveDetailsResponse.ButtonInfo()
                    buttonInfo.type = bean.action
                    buttonInfo.imgUrl = bean.subImgUrl
                    buttonInfo.linkUrl = bean.linkUrl
                    // An empty precondition jumps straight away. "1" requires login and a
                    // subscription; when logged in but the follow state is unknown, the click does
                    // nothing. Any other non-empty value also jumps straight away.
                    if (TextUtils.isEmpty(actionPrecondition)) {
                        jumpByButton(buttonInfo.type, buttonInfo, jumpUrlBean)
                    } else {
                        if ("1" == actionPrecondition) {
                            if (AppPreferenceManager.instance().isLogin) {
                                if (focusObserverResponse != null) {
                                    if (!focusObserverResponse!!.isIsFollow) {
                                        // Confirming subscribes first; subscribeTheme performs the
                                        // jump only after the follow request succeeds, and shows
                                        // no push prompt.
                                        val subscribeDialog = SubscribeDialog(
                                            this@LiveThemeDetailsActivity,
                                            "订阅主题后即可使用该功能",
                                            "立即订阅"
                                        )
                                        val jumpUrlBean1 = jumpUrlBean
                                        subscribeDialog.setConfirmListener { v2 ->
                                            subscribeTheme(
                                                focusObserverResponse!!,
                                                buttonInfo,
                                                false,
                                                jumpUrlBean1
                                            )
                                        }
                                        subscribeDialog.show()
                                    } else {
                                        jumpByButton(buttonInfo.type, buttonInfo, jumpUrlBean)
                                    }
                                }
                            } else {
                                // Logged-out users go to login with the activity's jumpUrlBean,
                                // not the banner bean built above.
                                ARouter.getInstance()
                                    .build("/user/login")
                                    .withSerializable("fliterBean", this@LiveThemeDetailsActivity.jumpUrlBean)
                                    .navigation(this@LiveThemeDetailsActivity)
                            }
                        } else {
                            jumpByButton(buttonInfo.type, buttonInfo, jumpUrlBean)
                        }
                    }
                }
            })
    }

    /**
     * Fetches page pageNum of the theme's sessions. The list is replaced unless loadType is 2, and
     * the adapter is notified. A null result leaves the list, page number and loading view
     * unchanged.
     */
    private fun loadLiveList() {
        LiveApi.getInstance().getThemeLiveList(
            themeId,
            pageNum,
            object :
                HttpCallBack<LiveAllListResponse>() {
                override fun onResponse(result: LiveAllListResponse?, id: Int) {
                    if (result != null) {
                        hideLoadingView()
                        // Incremented before the list is merged, so after the first response
                        // pageNum is 2 and the next load-more asks for page 2.
                        pageNum++
                        if (loadType != 2) {
                            liveInfoList.clear()
                        }
                        if (result.data != null) {
                            liveInfoList.addAll(result.data)
                            // Example: a page of 20 items sets hasMore to true and allows another
                            // load-more; 7 items sets it to false. When data is null, hasMore
                            // keeps its previous value.
                            hasMore = result.data!!.size >= 20
                        }
                        // The adapter set here is the FooterWrapperAdapter from initView, which
                        // sees the new items through the shared liveInfoList.
                        if ((findCachedView(R.id.recyclerview) as RecyclerView).adapter != null) {
                            (findCachedView(R.id.recyclerview) as RecyclerView).adapter!!
                                .notifyDataSetChanged()
                        }
                    } else if (loadType == 2) {
                        hasMore = true
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    if (loadType == 2) hasMore = true
                }
            })
    }

    /**
     * Loads the theme header and fills cover, banner, title, description, subscriber count, share
     * and bottom buttons. The subscribe state is drawn only if focusObserverResponse was already
     * known. A failure sends the user to the error page and closes this screen.
     */
    private fun loadThemeInfo() {
        LiveApi.getInstance().getThemeInfo(
            themeId,
            object :
                HttpCallBack<LiveThemeInfoResponse>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(result: LiveThemeInfoResponse?, id: Int) {
                    if (result != null) {
                        themeInfoResponse = result
                        // Only the image loads are skipped after destruction; the text and
                        // visibility updates below still run.
                        if (!isDestroyed) {
                            if ((findCachedView(R.id.img_theme) as ImageView?) != null) {
                                ImageLoader.with(this@LiveThemeDetailsActivity).load(
                                    result.coverUrl
                                ).centerCrop()
                                    .into(findCachedView(R.id.img_theme) as ImageView)
                            }
                            if (!TextUtils.isEmpty(result.banner) && (findCachedView(R.id.img_banner) as ImageView?) != null) {
                                ImageLoader.with(this@LiveThemeDetailsActivity).load(
                                    result.banner
                                ).centerCrop()
                                    .into(findCachedView(R.id.img_banner) as ImageView)
                            }
                        }
                        (findCachedView(R.id.tv_theme_title) as TextView).text = result.title
                        if (TextUtils.isEmpty(result.description)) {
                            if ((findCachedView(R.id.tv_theme_des) as TextView?) != null) {
                                findCachedView(R.id.tv_theme_des)!!.visibility = View.GONE
                            }
                        } else {
                            if ((findCachedView(R.id.tv_theme_des) as TextView?) != null) {
                                findCachedView(R.id.tv_theme_des)!!.visibility = View.VISIBLE
                            }
                            if ((findCachedView(R.id.tv_theme_des) as TextView?) != null) {
                                (findCachedView(R.id.tv_theme_des) as TextView).text =
                                    result.description
                            }
                        }
                        // Logged in and followed: the count comes from ThemeNumberUtil using
                        // displayNumber, backupNumber and fansCount. Not followed: displayNumber
                        // is shown as is. In both cases the value is stored in realNumber for
                        // later adjustments.
                        if (focusObserverResponse != null) {
                            if (focusObserverResponse!!.isIsFollow) {
                                if ((findCachedView(R.id.tv_subscribe) as TextView?) != null) {
                                    (findCachedView(R.id.tv_subscribe) as TextView).text = "已订阅"
                                }
                                if ((findCachedView(R.id.tv_subscribe) as TextView?) != null)
                                    findCachedView(R.id.tv_subscribe)!!.setBackgroundResource(R.drawable.shape_c6_cor20)
                                val number = FansCountUtil.calculateDisplayCount(
                                    result.displayNumber,
                                    result.backupNumber,
                                    focusObserverResponse!!.fansCount
                                )
                                // Writing through themeInfoResponse changes the same object as
                                // result, which was stored just above.
                                themeInfoResponse!!.realNumber = number
                                if ((findCachedView(R.id.tv_theme_no) as TextView?) != null) {
                                    (findCachedView(R.id.tv_theme_no) as TextView).text =
                                        number.toString() + "人订阅"
                                }
                            } else {
                                if ((findCachedView(R.id.tv_subscribe) as TextView?) != null) {
                                    (findCachedView(R.id.tv_subscribe) as TextView).text = "+ 订阅"
                                }
                                if ((findCachedView(R.id.tv_subscribe) as TextView?) != null) findCachedView(
                                    R.id.tv_subscribe
                                )!!.setBackgroundResource(R.drawable.c1_conner20_bg)
                                if ((findCachedView(R.id.tv_theme_no) as TextView?) != null) {
                                    (findCachedView(R.id.tv_theme_no) as TextView).text =
                                        result.displayNumber.toString() + "人订阅"
                                }
                                themeInfoResponse!!.realNumber = result.displayNumber
                            }
                        }
                        // The share click is wired only when the response has share data; without
                        // it the share icon gets no listener.
                        if (result.share != null) setupShare()
                        val buttons: List<LiveDetailsResponse.ButtonInfo>? = result.buttons
                        if (buttons == null || buttons.isEmpty()) {
                            (findCachedView(R.id.ly_boomlayout) as LinearLayout).visibility = View.GONE
                        } else {
                            (findCachedView(R.id.ly_boomlayout) as LinearLayout).visibility = View.VISIBLE
                            // With two or more buttons the first two are bound and any others are
                            // ignored. With exactly one, the first slot is hidden and the button
                            // goes in the second slot.
                            if (buttons.size > 1) {
                                bindButton(findCachedView(R.id.tv_button1) as TextView, buttons[0])
                                bindButton(findCachedView(R.id.tv_button2) as TextView, buttons[1])
                            } else {
                                (findCachedView(R.id.tv_button1) as TextView).visibility =
                                    View.GONE
                                bindButton(findCachedView(R.id.tv_button2) as TextView, buttons[0])
                            }
                        }
                        // The flag is cleared before tracking, so even if tracking throws, later
                        // reloads will not report the page again.
                        if (shouldTrackScreen) {
                            shouldTrackScreen = false
                            trackPageView(result)
                        }
                    }
                }

                // Any request failure is reported to the user as the theme having been removed.
                // finish and overridePendingTransition(0, 0) close this page without a transition
                // animation as the error page opens.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    val errorInfo = AppErrorInfo()
                    errorInfo.content = "该主题已下架"
                    errorInfo.title = "主题详情"
                    ARouter.getInstance()
                        .build("/app/error")
                        .withSerializable("appErrorInfo", errorInfo)
                        .navigation(this@LiveThemeDetailsActivity)
                    finish()
                    overridePendingTransition(0, 0)
                }
            })
    }

    /**
     * Sets the label and click behaviour of one bottom button. Preconditions 0 and 2 jump
     * directly, 1 requires a subscription and prompts to subscribe, and any other value shows a
     * toast asking for an upgrade. Every case first requires login.
     */
    private fun bindButton(view: TextView, buttonInfo: LiveDetailsResponse.ButtonInfo) {
        view.text = buttonInfo.title
        val type = buttonInfo.type
        view.setOnClickListener { v ->
            if (AppPreferenceManager.instance().isLogin) {
                when (buttonInfo.precondition) {
                    0 -> jumpByButton(type, buttonInfo, jumpUrlBean)
                    // If the follow state is unknown, a precondition-1 click does nothing.
                    1 -> if (focusObserverResponse != null) {
                        if (focusObserverResponse!!.isIsFollow) {
                            jumpByButton(type, buttonInfo, jumpUrlBean)
                        } else {
                            val subscribeDialog = SubscribeDialog(
                                this@LiveThemeDetailsActivity,
                                "订阅主题后即可使用该功能",
                                "立即订阅"
                            )
                            subscribeDialog.setConfirmListener { v1 ->
                                subscribeTheme(
                                    focusObserverResponse!!,
                                    buttonInfo,
                                    false,
                                    jumpUrlBean
                                )
                            }
                            subscribeDialog.show()
                        }
                    }
                    2 -> jumpByButton(type, buttonInfo, jumpUrlBean)
                    else -> ToastUtil.show("该版本暂不支持，请升级最新版本")
                }
            } else {
                ARouter.getInstance()
                    .build("/user/login")
                    .withSerializable("fliterBean", jumpUrlBean)
                    .navigation(this@LiveThemeDetailsActivity)
            }
            // The tap is reported to analytics in every branch, including the login redirect.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Routes every button-style action to GeneralClickUtils, together with this page's share event
     * properties from buildShareEventsBean.
     */
    private fun jumpByButton(
        buttonType: String?,
        info: LiveDetailsResponse.ButtonInfo,
        jumpUrlBean: JumpUrlBean?
    ) {
        GeneralClickUtils.buttonClick(
            this,
            buttonType,
            info.imgUrl,
            info.linkUrl,
            jumpUrlBean,
            buildShareEventsBean()
        )
    }

    /**
     * Follows the theme and updates the UI and shared state on success. The follow request always
     * carries the activity's jumpUrlBean, while jumpUrlBean1 is used only for the deferred jump in
     * info. Only the subscribe button passes true for the push prompt; gated actions pass false
     * and jump instead.
     */
    private fun subscribeTheme(
        response: IsFocusObserverResponse,
        info: LiveDetailsResponse.ButtonInfo?,
        isNeedShowPushTipDialog: Boolean,
        jumpUrlBean1: JumpUrlBean?
    ) {
        AdRequestManager.getInstance().follow(
            themeId.toString(),
            "zhibo_theme",
            jumpUrlBean,
            object :
                HttpCallBack<String?>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(result: String?, id: Int) {
                    if (result != null) {
                        if ((findCachedView(R.id.tv_subscribe) as TextView?) != null) {
                            (findCachedView(R.id.tv_subscribe) as TextView).text = "已订阅"
                        }
                        if ((findCachedView(R.id.tv_subscribe) as TextView?) != null)
                            findCachedView(R.id.tv_subscribe)!!.setBackgroundResource(R.drawable.shape_c6_cor20)
                        response.isIsFollow = true
                        // The returned string is stored as the follow id, which
                        // showUnsubscribeDialog requires and unfollow uses.
                        response.id = result
                        if (themeInfoResponse != null) {
                            // Example: a shown count of 120 becomes 121 after a successful follow.
                            themeInfoResponse!!.realNumber = themeInfoResponse!!.realNumber + 1
                            if ((findCachedView(R.id.tv_theme_no) as TextView?) != null) {
                                (findCachedView(R.id.tv_theme_no) as TextView).text =
                                    themeInfoResponse!!.realNumber.toString() + "人订阅"
                            }
                        }
                        if (null != info) {
                            jumpByButton(info.type, info, jumpUrlBean1)
                        }
                        if (isNeedShowPushTipDialog) {
                            val openPushMessage =
                                AppPreferenceManager.instance().getBoolean("OpenPushMessage", true)
                            val enable =
                                NotificationUtils.isEnabled(this@LiveThemeDetailsActivity)
                            // System notifications off gives a prompt built with false; system on
                            // but the app's "OpenPushMessage" setting off gives one built with
                            // true; both on gives only a toast.
                            if (!enable) {
                                val pushTipDialog = PushTipDialog(
                                    this@LiveThemeDetailsActivity,
                                    "订阅成功",
                                    "立即开启提醒，及时接收主题的最新活动提醒吧~",
                                    false,
                                    true
                                )
                                pushTipDialog.show()
                            } else if (!openPushMessage) {
                                val pushTipDialog = PushTipDialog(
                                    this@LiveThemeDetailsActivity,
                                    "订阅成功",
                                    "立即开启提醒，及时接收主题的最新活动提醒吧~",
                                    true,
                                    true
                                )
                                pushTipDialog.show()
                            } else {
                                ToastUtil.show("订阅成功")
                            }
                        }
                    }
                }
            })
    }

    /**
     * Asks for confirmation before unfollowing. When the response has no follow id, nothing is
     * shown and the tap has no effect.
     */
    private fun showUnsubscribeDialog(response: IsFocusObserverResponse) {
        if (!TextUtils.isEmpty(response.id)) {
            val unsubscribeDialog = UnsubscribeDialog(this, "是否确定取消该订阅？")
            unsubscribeDialog.setConfirmListener { v -> unsubscribeTheme(response, this, v) }
            unsubscribeDialog.show()
        }
    }

    /**
     * Unfollows by follow id. Only a true result switches the button back to "+ 订阅", marks the
     * shared state as not followed and lowers the count by one.
     */
    private fun unsubscribeTheme(
        focusResponse: IsFocusObserverResponse,
        activity: LiveThemeDetailsActivity,
        v: View
    ) {
        AdRequestManager.getInstance().unfollow(
            focusResponse.id,
            activity.jumpUrlBean,
            object :
                HttpCallBack<Boolean?>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(result: Boolean?, id: Int) {
                    if (result != true) return
                    if ((findCachedView(R.id.tv_subscribe) as TextView?) != null) {
                        (findCachedView(R.id.tv_subscribe) as TextView).text = "+ 订阅"
                    }
                    if ((findCachedView(R.id.tv_subscribe) as TextView?) != null)
                        findCachedView(R.id.tv_subscribe)!!.setBackgroundResource(R.drawable.c1_conner20_bg)
                    focusResponse.isIsFollow = false
                    if (themeInfoResponse != null) {
                        themeInfoResponse!!.realNumber = themeInfoResponse!!.realNumber - 1
                        if ((findCachedView(R.id.tv_theme_no) as TextView?) != null) {
                            (findCachedView(R.id.tv_theme_no) as TextView).text =
                                themeInfoResponse!!.realNumber.toString() + "人订阅"
                        }
                    }
                }
            })
        // The tap is tracked as soon as the request starts, without waiting for the callback.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * themeId falls back to 0 when the extra is missing. The shared jumpUrlBean gets its origin
     * fields here, after themeId is known, because the origin id and spm are built from it.
     */
    private fun readIntentExtras() {
        themeId = intent.getIntExtra("themeId", 0)
        filterBean = intent.getSerializableExtra("filterBean") as JumpUrlBean?
        fillOriginInfo(jumpUrlBean)
    }

    /**
     * Writes this page's fixed origin module, page and item codes plus the theme id into the given
     * bean. Used for the shared jumpUrlBean and for each ad grid bean.
     */
    private fun fillOriginInfo(jumpUrlBean: JumpUrlBean) {
        jumpUrlBean.origin_module = "b10"
        jumpUrlBean.origin_page = "p8"
        jumpUrlBean.origin_item = "t22"
        jumpUrlBean.origin_id = themeId.toString()
        jumpUrlBean.origin_spm = originSpm
    }

    /**
     * Rebuilt from themeId on every read; for themeId 42 it is "b10.p8.t22.i42".
     */
    private val originSpm: String
        get() = "b10.p8.t22.i$themeId"

    /**
     * Wires the header, the collapsing app bar, the session list with load-more, the ad grid, the
     * subscribe button and the banner image. It shows the loading view, which the first successful
     * list response hides.
     */
    private fun initView() {
        showLoadingView()
        StatusBarUtil.setStatusBar(this, 0, 0.2f, false)
        (findCachedView(R.id.img_back) as ImageView).setOnClickListener { v ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        (findCachedView(R.id.applayout) as AppBarLayout)
            .addOnOffsetChangedListener(object :
                AppBarStateListener() {
                // Expanded shows light icons over the cover with a transparent toolbar and no
                // title. Collapsed shows dark icons, the theme title once it has loaded, and a
                // status bar with the last argument set to true. Any other state also paints the
                // toolbar with c9color.
                override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateListener.State?) {
                    if (state != null) {
                        when (state) {
                            AppBarStateListener.State.EXPANDED -> {
                                (findCachedView(R.id.img_back) as ImageView).setImageResource(R.mipmap.ic_white_back)
                                (findCachedView(R.id.img_share) as ImageView).setImageResource(R.mipmap.icon_share)
                                (findCachedView(R.id.tv_title) as TextView).text = ""
                                (findCachedView(R.id.toolbar) as Toolbar)
                                    .setBackgroundResource(R.color.transparency)
                                StatusBarUtil.setStatusBar(this@LiveThemeDetailsActivity, 0, 0.2f, false)
                            }
                            AppBarStateListener.State.COLLAPSED -> {
                                (findCachedView(R.id.img_back) as ImageView).setImageResource(R.mipmap.ic_back)
                                (findCachedView(R.id.img_share) as ImageView).setImageResource(R.mipmap.ic_livevideo_share)
                                if (themeInfoResponse != null) {
                                    (findCachedView(R.id.tv_title) as TextView).text =
                                        if (themeInfoResponse == null) null else themeInfoResponse!!.title
                                }
                                StatusBarUtil.setStatusBar(this@LiveThemeDetailsActivity, 0, 0.2f, true)
                            }
                            else -> {
                                (findCachedView(R.id.img_back) as ImageView).setImageResource(R.mipmap.ic_back)
                                (findCachedView(R.id.img_share) as ImageView).setImageResource(R.mipmap.ic_livevideo_share)
                                if (themeInfoResponse != null) {
                                    (findCachedView(R.id.tv_title) as TextView).text =
                                        if (themeInfoResponse == null) null else themeInfoResponse!!.title
                                }
                                (findCachedView(R.id.toolbar) as Toolbar)
                                    .setBackgroundResource(R.color.c9color)
                                StatusBarUtil.setStatusBar(this@LiveThemeDetailsActivity, 0, 0.2f, true)
                            }
                        }
                    }
                }
            })
        (findCachedView(R.id.recyclerview) as RecyclerView).layoutManager = LinearLayoutManager(
            this
        )
        (findCachedView(R.id.recyclerview) as RecyclerView).addItemDecoration(
            SpaceItemDecoration(
                DensityUtils2.dp2px(this, 15f), DensityUtils2.dp2px(this, 15f),
                ContextCompat.getColor(this, R.color.c11color), 1, true
            )
        )
        // The footer wrapper sits around the list adapter, and both share liveInfoList, so
        // loadLiveList only has to notify this wrapper.
        val adapterWrapper =
            FooterWrapperAdapter(LiveListAdapter(this, liveInfoList, jumpUrlBean))
        (findCachedView(R.id.recyclerview) as RecyclerView).adapter = adapterWrapper
        (findCachedView(R.id.recyclerview) as RecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Load-more fires when scrolling stops, the list cannot scroll further down and the
            // last page was full.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (hasMore && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                        //加载更多
                        loadType = 2
                        hasMore = false
                        loadLiveList()
                    }
                }
            }
        })
        (findCachedView(R.id.recyclerviewmenu) as RecyclerView).layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // This list is optional in the layout, so its layout manager is set only when the view
        // exists.
        if ((findCachedView(R.id.recyrecome) as RecyclerView?) != null) {
            (findCachedView(R.id.recyrecome) as RecyclerView).layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        }
        // Logged in with a known follow state, the button toggles: not followed subscribes with
        // the push prompt, followed asks to confirm unsubscribing. With an unknown follow state
        // the tap does nothing, and logged-out users go to login.
        if ((findCachedView(R.id.tv_subscribe) as TextView?) != null)
            findCachedView(R.id.tv_subscribe)!!.setOnClickListener { v ->
                if (AppPreferenceManager.instance().isLogin) {
                    if (focusObserverResponse != null) {
                        if (!focusObserverResponse!!.isIsFollow) {
                            subscribeTheme(focusObserverResponse!!, null, true, jumpUrlBean)
                        } else {
                            showUnsubscribeDialog(focusObserverResponse!!)
                        }
                    }
                } else {
                    ARouter.getInstance()
                        .build("/user/login")
                        .withSerializable("fliterBean", jumpUrlBean)
                        .navigation(this@LiveThemeDetailsActivity)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        (findCachedView(R.id.img_banner) as ImageView).setOnClickListener { v ->
            if (themeInfoResponse != null) {
                val bannerLink = if (themeInfoResponse == null) null else themeInfoResponse!!.bannerLink
                if (!TextUtils.isEmpty(bannerLink)) {
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", bannerLink)
                        .withSerializable("filterbean", jumpUrlBean)
                        .navigation(this@LiveThemeDetailsActivity)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * The argument is ignored; the follow state and then the theme info are fetched again.
     */
    fun reloadFocusState(followUserId: String?) {
        loadFocusState()
    }

    /**
     * Keeps the first entry of the returned list as the follow state. Success and failure both go
     * on to loadThemeInfo, so the header always loads, without subscribe state when this request
     * fails.
     */
    private fun loadFocusState() {
        AdRequestManager.getInstance().loadFocusState(
            themeId.toString(),
            "zhibo_theme",
            object :
                HttpCallBack<List<IsFocusObserverResponse>?>() {
                override fun onResponse(result: List<IsFocusObserverResponse>?, id: Int) {
                    if (result != null && result.isNotEmpty()) {
                        focusObserverResponse = result[0]
                    }
                    loadThemeInfo()
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    loadThemeInfo()
                }
            })
    }

    /**
     * Fires through RxBus after login or logout. The page number and load type are reset so the
     * next list response replaces the old list; the page view is not reported again.
     */
    @Subscribe
    override fun onLoginStateChange(loginStateChangeEvent: LoginStateChangeListener.LoginState?) {
        pageNum = 1
        loadType = 0
        focusObserverResponse = null
        if ((findCachedView(R.id.tv_subscribe) as TextView?) != null) {
            (findCachedView(R.id.tv_subscribe) as TextView).text = "+ 订阅"
            findCachedView(R.id.tv_subscribe)!!.setBackgroundResource(R.drawable.c1_conner20_bg)
        }
        if (themeInfoResponse != null && (findCachedView(R.id.tv_theme_no) as TextView?) != null) {
            (findCachedView(R.id.tv_theme_no) as TextView).text =
                themeInfoResponse!!.displayNumber.toString() + "人订阅"
        }
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    /**
     * Shows the notification prompt when system notifications are off or the app's
     * "OpenPushMessage" setting is off, and hides it only when both are on. It runs on every
     * resume so the prompt reflects changes the user made in settings.
     */
    private fun setupPushBanner() {
        val openPushMessage =
            AppPreferenceManager.instance().getBoolean("OpenPushMessage", true)
        val enable = NotificationUtils.isEnabled(this)
        if (!enable) {
            (findCachedView(R.id.rl_push) as RelativeLayout).visibility = View.VISIBLE
        } else {
            if (openPushMessage) {
                (findCachedView(R.id.rl_push) as RelativeLayout).visibility = View.GONE
            } else {
                (findCachedView(R.id.rl_push) as RelativeLayout).visibility = View.VISIBLE
            }
        }
        (findCachedView(R.id.tv_open) as TextView).setOnClickListener { v ->
            if (!NotificationUtils.isEnabled(this)) {
                // System notifications off opens the system setting page. If they are on but the
                // app setting read at the last resume was off, the user goes to the account
                // information page. Otherwise the tap does nothing.
                PushSettingJumper.open(this)
            } else {
                if (!openPushMessage) {
                    ARouter.getInstance()
                        .build("/account/information")
                        .withSerializable("filterbean", jumpUrlBean)
                        .navigation(this)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Refreshing here rather than in onCreate picks up settings changed while the user was away
     * from this page.
     */
    override fun onResume() {
        super.onResume()
        setupPushBanner()
    }

    /**
     * Opens the share dialog using the theme's share data. The image is replaced with
     * AppConstants.DEFAULT_SHARE_IMG on every tap, changing the stored share bean itself. The
     * mini-program path carries the theme id.
     */
    private fun setupShare() {
        (findCachedView(R.id.img_share) as ImageView).setOnClickListener { v ->
            if (themeInfoResponse != null) {
                val optShareBean: UserJoinActResponse.DataBean.ActiveBean.ShareBean? = themeInfoResponse!!.share
                if (optShareBean != null) {
                    val rightMoreShareDialog = ShareDialog(this)
                    rightMoreShareDialog.show()
                    optShareBean.imgUrl = AppConstants.DEFAULT_SHARE_IMG
                    rightMoreShareDialog.setShareData(
                        ShareType.PIC_TEXT,
                        optShareBean.title,
                        optShareBean.description,
                        optShareBean.imgUrl,
                        optShareBean.linkUrl,
                        "/pages/theme/theme?id=" + themeId,
                        "","YOUR_MINI_PROGRAM_ID"
                    )
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Reports the page view with the theme title and id and the caller's origin fields. The bean
     * is serialised with fastjson into the JSONObject the analytics SDK expects. Any exception is
     * printed and swallowed so tracking never disturbs the page.
     */
    private fun trackPageView(response: LiveThemeInfoResponse) {
        try {
            val bean = AppViewScreenBean()
            bean.`$title` = "主题详情页"
            bean.page_type = "主题详情页"
            bean.business_module = "直播"
            bean.item_title = response.title
            if (filterBean != null) {
                JumpUrlUtil.fillViewScreenBean(bean, filterBean!!)
            }
            bean.item_id = response.id.toString()
            bean.item_type = "zhibo_theme"
            bean.`$screen_name` = "com.dramerex.live.controller.activity.LiveSubjectDetialActivity"
            val properties = JSONObject(JSON.toJSONString(bean, true))
            val url = "cifnewsdata://page/live/livesubjectdetial?id=9000081"
            SensorsDataAPI.sharedInstance().trackViewScreen(url, properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun getTrackProperties(): JSONObject? {
        return null
    }

    /**
     * Fixed share-event properties for this page plus the theme id. origin and utm are copied from
     * filterBean only when it exists and the value is non-empty.
     */
    fun buildShareEventsBean(): ShareEventsBean {
        val bean = ShareEventsBean()
        bean.business_module = "直播"
        bean.page_type = "直播主题详情页"
        bean.item_id = themeId.toString()
        bean.mp_name = "跨境直播"
        bean.item_type = "live"
        bean.device_type = "android"
        if (filterBean != null) {
            if (!TextUtils.isEmpty(filterBean!!.origin)) {
                bean.origin = filterBean!!.origin
            }
            if (!TextUtils.isEmpty(filterBean!!.utm)) {
                bean.utm = filterBean!!.utm
            }
        }
        return bean
    }

    /**
     * Looks up a view by id once and caches it. Ids missing from the layout return null and are
     * not cached, so each later request for them calls findViewById again; callers that cast with
     * "as X" rather than "as X?" expect the view to exist.
     */
    fun findCachedView(viewId:Int):View?{
        var view = viewCache[viewId];
        if (view == null) {
            view = findViewById(viewId);
            if (view == null) return null;
            viewCache[viewId] = view!!
        }

        return view;
    }
}
