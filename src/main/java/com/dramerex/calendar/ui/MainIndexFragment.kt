/*
 * Builds a home screen made of a tab strip and a pager whose pages come from a server navigation
 * list, plus a search box with rotating hint words, a scan button, a top-right advert slot and a
 * subscription-update tip. onCreateView wires the views, registers with RxBus, attaches the tab
 * and page listeners, and then fires three requests: search words, followed themes and the nav
 * list. The nav-list response builds one child fragment per known tab type. It also records the
 * pager positions of the recommend, video, live and calendar tabs, which later drive tab styling,
 * timing and auto-scroll. Pager selection selects the matching tab, and tab selection moves the
 * pager, so both paths end in onTabSelected. Time spent on the recommend page is kept in
 * enterTime/leaveTime and reported by trackRecommendExposure from tab changes, hide/show and
 * refreshCurrentFragment. RxBus events drive the login refresh, the subscription tip, the toolbar
 * advert, jumps to a tab and refresh requests.
 */
package com.dramerex.calendar.ui

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.data.search.response.SearchWordResponse
import com.dramerex.course.controller.fragment.CourseFragment
import com.dramerex.live.controller.fragment.LiveFragment
import com.dramerex.tab.MainTab
import com.dramerex.lib_common.ui.adapter.TabPagerAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.utils.PermissionUtils
import com.dramerex.lib_common.utils.ToastUtil
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.UserStatusInfo
import com.dramerex.lib_coremodel.events.FreshMessListener
import com.dramerex.lib_coremodel.events.HomeTabChangeListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.events.SubscribeScrollListener
import com.dramerex.lib_coremodel.events.TabChangeListener
import com.dramerex.lib_coremodel.events.TabClickForRefreshListener
import com.dramerex.lib_coremodel.events.ToorbarAdverListener
import com.dramerex.lib_coremodel.events.TopMenuShowListener
import com.dramerex.lib_coremodel.dialog.SettingsGuideDialog
import com.dramerex.lib_coremodel.subscribe.SubscribeManager
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.main.controller.Main2Activity
import com.dramerex.mine.request.CouponRequestManager
import com.dramerex.theme.request.RecommendRequestManager
import com.dramerex.search.request.SearchWordManager
import com.dramerex.home.request.ApiManager
import com.dramerex.utils.GrayManager
import com.example.cifnews.R
import com.google.android.material.tabs.TabLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import org.json.JSONObject
import java.util.LinkedHashMap

/**
 * 首页
 */
@Suppress("UNCHECKED_CAST")
@SensorsDataIgnoreTrackAppViewScreen
class MainIndexFragment : BaseFragment(), TabClickForRefreshListener,
    LoginStateChangeListener, TabChangeListener, HomeTabChangeListener,
    SubscribeScrollListener, ToorbarAdverListener {
    /**
     * Assigned in initView. addNavTab silently does nothing while this is null, so initView must
     * run before the nav-list response arrives; onCreateView keeps that order.
     */
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    /**
     * The tip is shown only by scrollSubscribe while needSubscribeTip is true, and it is hidden
     * 5000 ms later by hideSubscribeTip.
     */
    private var subscribeTipView: TextView? = null
    private var rightAdverView: ImageView? = null


    /**
     * Set to true only in requestSubscribeStatus. It is cleared by a tap on the tip, by the 5 s
     * timeout, by selecting a page that is not a RecommendFragment, by a login change, or by a
     * scroll event whose state is not 1.
     */
    private var needSubscribeTip = false

    /**
     * Built in onCreateView with its module, page and derived spm, then passed with each top-right
     * advert navigation. It is null until onCreateView runs.
     */
    private var originBean: JumpUrlBean? = null

    /**
     * Pager index of the tab whose type is "index". loadNavTabs resets it to 0 and, if several
     * such tabs exist, the last one wins. Example: types [video, index] give 1.
     */
    private var recommendPosition = 0

    /**
     * Views found by resource id, kept in insertion order. They are only valid for the current
     * view hierarchy, which is why onDestroyView clears them.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Called from onDestroyView so that findCachedView never returns a view from a destroyed
     * hierarchy.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view, or else looks the id up in getView(). Only non-null results are
     * stored, so a lookup made before the view exists returns null and is retried on the next
     * call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    //搜索内容
    private val searchWords= ArrayList<SearchWordResponse>()
    /**
     * fragments and titles are index-aligned with the pager pages. navTabs is index-aligned with
     * the tabs, because addNavTab adds to it only for the same known types that also get a
     * fragment.
     */
    private val fragments= ArrayList<Fragment>()
    private val titles= ArrayList<String>()
    private val navTabs= ArrayList<MessageNavResponse>()
    /**
     * Title of the page that was last selected. onResume and onHiddenChanged report it again as a
     * page view.
     */
    private var currentTitle = "推荐"
    /**
     * Sent as page_terms only when it is non-empty. It is set to this value on the first resume
     * and whenever the fragment is shown again, and it is cleared by a page selection and by later
     * resumes.
     */
    private var pageTerms = "app首页_首页"
    private var firstResume = true
    /**
     * Pager index that was last selected through onTabSelected; it holds 1 until the first
     * selection. Timing and refresh branches compare it with the stored tab indices before it is
     * overwritten.
     */
    private var currentPage = 1
    /**
     * Epoch milliseconds at which the recommend page became visible; trackRecommendExposure uses
     * it with leaveTime.
     */
    private var enterTime: Long = 0
    private var leaveTime: Long = 0
    private var liveTabIndex = -1 //直播页
    /**
     * Despite its name, this holds the pager index of the "video" tab. Like the two indices around
     * it, -1 means the nav list had no tab of that type.
     */
    private var previousPage = -1 //小视频页
    private var calendarIndex = -1 //活动日历

    /**
     * 添加tab
     */
    private fun addNavTab(index:Int, messageModel: MessageNavResponse) {
        // Inflates a custom tab view for one nav entry and appends it to the strip. The entry goes
        // into navTabs only when tabLayout exists. index is the entry's position in the raw server
        // list, and here it only decides the underline.
        if (tabLayout != null) {

            navTabs.add(messageModel)

            val tab = tabLayout!!.newTab()
            val view = View.inflate(activity, R.layout.item_home_tab_nav, null)

            val tvTitle =
                view.findViewById<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val lyIcon = view.findViewById<LinearLayout>(R.id.ly_icon)
            val imgIcon = view.findViewById<ImageView>(R.id.img_icon)
            val imgLiveing = view.findViewById<ImageView>(R.id.img_liveing)//直播中
            val lineView = view.findViewById<View>(R.id.viewliine)//底部线
            // Only the raw list's first entry starts with its underline showing; after that,
            // onTabSelected and onTabUnselected toggle it.
            if (index == 0){
              lineView.visibility =View.VISIBLE
          }
            // Entries without imgUrl are text tabs, except "zhibo" and "activityCalendar", which
            // hide the text and show a bundled icon. Their 36x16 and 69x18 sizes match the
            // unselected style that onTabUnselected restores.
            if (TextUtils.isEmpty(messageModel.imgUrl)) {
                tvTitle.text = messageModel.title
                if (messageModel.type == "index") {
                    tvTitle.paint.isFakeBoldText = true
                }
                lyIcon.visibility = View.GONE
                if (messageModel.type == "zhibo") { //直播
                    lyIcon.visibility = View.VISIBLE
                    tvTitle.text = ""
                    // This runs from a network callback, so the fragment may already be detached;
                    // requireActivity would throw in that case, and the guard prevents it.
                    if (isAdded && activity != null) {
                        imgIcon.layoutParams = LinearLayout.LayoutParams(resources.getDimension(R.dimen.dp36).toInt(), resources.getDimension(R.dimen.dp16).toInt())
                        ImageLoader.with(requireActivity())
                            .load(R.mipmap.icon_index_live_nor).into(imgIcon)
                    }
                    // A running live session adds an animated GIF marker next to the live icon.
                    if (messageModel.isHasRunning) {
                        imgLiveing.visibility = View.VISIBLE
                        if (isAdded && activity != null) {
                            ImageLoader.with(requireActivity()).asGif().load(R.drawable.home_icon_live).into(imgLiveing)
                        }
                    } else {
                        imgLiveing.visibility = View.GONE
                    }
                }else if(messageModel.type=="activityCalendar"){
                    lyIcon.visibility = View.VISIBLE
                    tvTitle.text = ""
                    if (isAdded && activity != null) {
                        imgIcon.layoutParams = LinearLayout.LayoutParams(resources.getDimension(R.dimen.dp69).toInt(), resources.getDimension(R.dimen.dp18).toInt())
                        ImageLoader.with(requireActivity())
                            .load(R.mipmap.icon_index_tab_calendar_nor)
                            .centerInside().into(imgIcon)
                    }
                }
            } else {
                // Entries that carry an imgUrl show only the remote image. The selection callbacks
                // leave these tabs unstyled.
                lyIcon.visibility = View.VISIBLE
                tvTitle.text = ""
                if (null != activity && isAdded) {
                    ImageLoader.with(requireActivity())
                        .load(messageModel.imgUrl)
                        .centerInside()
                        .into(imgIcon)
                }
            }
            // The custom view must be attached before addTab, because the selection callbacks read
            // views back from tab.customView.
            tab.customView = view
            tabLayout?.addTab(tab)
        }
    }

    private fun openScanCode() {
        // Opens the scanner route straight away when camera permission is already held. Otherwise
        // it goes through the explanation dialog in requestCameraPermission.
        if (activity != null) {
            if (PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
                //如果有摄像头权限
                ARouter.getInstance().build("/app/scancode").navigation(activity)
            } else {
                requestCameraPermission()
            }
        }
    }

    /**
     * 顶部右侧运营位点击埋点
     */
    private fun trackTopRightAd() {
        // Builds the click event for the top-right advert slot and hands it to TrackManager;
        // setToorbarAdvert calls it before navigating.
        val systemAdBean = SystemAdBean()
        systemAdBean.business_module = "b5"
        systemAdBean.page_type = "p1"
        systemAdBean.`$title` = "首页"
        systemAdBean.`$element_position` = "顶部右侧运营位"
        TrackManager.getInstance().trackClick(systemAdBean)
    }

    /**
     * 请求我的订阅状态
     */
    private fun requestSubscribeStatus(titleData: RecomeThemeResponse) {
        // Compares the id of the first recommended theme, as a string, with status.resourceId, and
        // raises the tip flag when they differ or when status is null. Example: id 42 against "42"
        // leaves the flag alone, while "41" sets it. This method never lowers the flag. The caller
        // guarantees that list is non-empty before list[0] is read.
        SubscribeManager.getInstance().requestStatus("own_subscribe",
            object : HttpCallBack<UserStatusInfo>() {
                override fun onResponse(
                    status: UserStatusInfo?,
                    id: Int
                ) {
                    if (status != null) {
                        if (titleData.list[0].id.toString() != status.resourceId) {
                            //首条和请求返回的不一致，弹订阅框
                            needSubscribeTip = true
                        }
                    } else {
                        needSubscribeTip = true
                    }
                }

            })
    }

    private fun openHotSearch(searchWordModel: SearchWordResponse) {
        // Opens hot search with the tapped word passed as grayWordBean, together with a fresh
        // origin bean and the "首页" origin string.
        val originBean = JumpUrlBean()
        originBean.origin_module = "b5"
        originBean.origin_page = "p1"
        ARouter.getInstance().build("/app/hotsearch").withObject("OriginBean",originBean).withObject("grayWordBean", searchWordModel).withString("origin","首页").navigation(activity)
    }

    private fun initView(view: View) {
        // The toolbar is looked up here only so that the delayed gray-theme check below can
        // recolor it.
        val imgLeft =view.findViewById<LinearLayout>(R.id.toolBar)
        tabLayout = view.findViewById(R.id.tablayout_index)
        viewPager = view.findViewById(R.id.viewpager)
        subscribeTipView = view.findViewById(R.id.viewMineSubscribe)
        rightAdverView = view.findViewById(R.id.imgRightAdver)
        val searchView =
             view.findViewById<RelativeLayout>(R.id.search_rl)
        // This only navigates while searchWords is empty, which is before the search-word response
        // arrives. After that the list always holds at least one entry, so this listener does
        // nothing and taps go through each flipper item's own listener.
        searchView?.setOnClickListener { v: View ->
            if (searchWords.isEmpty()) {
                ARouter.getInstance().build("/app/hotsearch").withString("origin","首页").navigation(activity)
            }
        }

        val imgScan = view.findViewById<ImageView>(R.id.img_scan)
        imgScan?.setOnClickListener { openScanCode() }

        // Runs 1000 ms later on the pager's handler. It recolors the toolbar only when the host is
        // a Main2Activity whose isGrayShow is true.
        viewPager?.postDelayed({
            if (activity != null && activity is Main2Activity){
                if ((activity as Main2Activity).isGrayShow){
                    GrayManager.setColorThemeMode(imgLeft)
                }
            }
        }, 1000L)

        subscribeTipView?.setOnClickListener {
            // Hides the tip and lowers the flag before navigating, so that a later scroll event
            // cannot show the tip again.
            subscribeTipView?.visibility = View.GONE
            needSubscribeTip = false

            val originBean = JumpUrlBean()
            originBean.origin_module = "b5"
            originBean.origin_page = "p1"

            ARouter.getInstance().build("/app/minesubscribe")
                .withObject(ArouterKeys.ORIGIN_BEAN, originBean)
                .navigation(requireActivity())

            val systemAdBean = SystemAdBean()
            systemAdBean.business_module = "b5"
            systemAdBean.page_type = "p1"
            systemAdBean.`$title` = "订阅内容更新通知弹窗"
            systemAdBean.`$element_name` = "查看"
            TrackManager.getInstance().trackClick(systemAdBean)
        }

    }

    private fun hideSubscribeTip() {
        // Posted 5000 ms after the tip appears. Lowering the flag here means each raised flag
        // produces at most one display window.
        needSubscribeTip = false
        subscribeTipView?.visibility = View.GONE
    }

    /**
     * 设置顶部广告
     */
    private fun setToorbarAdvert(advertModel: AdvertisSystemResponse.AdvertisData.ContentsBean) {
        // Loads the first advert's image and sets its click to track and then route linkUrl
        // through the filter route. The caller checks that rightAdverView is non-null, which the
        // !! below relies on.
        if (isAdded && activity != null) {
            ImageLoader.with(requireActivity()).load(advertModel.imgUrl).centerCrop()
                .into(rightAdverView!!)
            rightAdverView?.setOnClickListener {
                trackTopRightAd()
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", advertModel.linkUrl)
                    .withSerializable(ArouterKeys.ORIGIN_BEAN, originBean).navigation(activity)
            }
        }
    }

    private fun forwardTopMenu(fragment: Fragment) {
        // Posts the chosen child's current top-menu state on RxBus so that listeners follow the
        // visible page. Each fragment type exposes the state under a different property; other
        // types, such as NavWebFragment, post nothing.
        if (isAdded) {
            when (fragment) {
                is RecommendFragment -> {
                    RxBus.getInstance()
                        .post(TopMenuShowListener.TopMenuShowEvent(fragment.topMenuShown))
                }
                is CalendarTabFragment -> {
                    RxBus.getInstance()
                        .post(TopMenuShowListener.TopMenuShowEvent(fragment.showTopMenu))
                }
                is SubjectListFragment -> {
                    RxBus.getInstance()
                        .post(TopMenuShowListener.TopMenuShowEvent(fragment.topMenuShown))
                }
                is VideoListFragment -> {
                    RxBus.getInstance()
                        .post(TopMenuShowListener.TopMenuShowEvent(fragment.topMenuShown))
                }
                is MessageIndexFragment -> {
                    RxBus.getInstance()
                        .post(TopMenuShowListener.TopMenuShowEvent(fragment.pastThreshold))
                }
                is LiveFragment -> {
                    RxBus.getInstance()
                        .post(TopMenuShowListener.TopMenuShowEvent(fragment.isTopMenuShown))
                }
                is ThemeColumnFragment -> {
                    RxBus.getInstance()
                        .post(TopMenuShowListener.TopMenuShowEvent(fragment.isTopMenuShown))
                }
                is RankingFragment -> {
                    RxBus.getInstance()
                        .post(TopMenuShowListener.TopMenuShowEvent(fragment.isTopMenuShown))
                }
                else -> {}
            }
        }
    }

    private fun refreshSearchFlipper() {
        // Rebuilds the flipper with one inflated item per entry in searchWords, each wired to
        // openHotSearch with its own word. It does nothing if the activity or the flipper view is
        // missing.
        if (null != activity
            && null != findCachedView(R.id.flipper) as ViewFlipper?
        ) {
            (findCachedView(R.id.flipper) as ViewFlipper?)?.removeAllViews()
            for (searchWordModel in searchWords) {
                val viewFlipper = LayoutInflater.from(activity)
                    .inflate(R.layout.item_search_viewfillper, null)
                val textView =
                    viewFlipper.findViewById<TextView>(R.id.tv_content)
                textView.text = searchWordModel.title
                (findCachedView(R.id.flipper) as ViewFlipper?)?.addView(viewFlipper)
                // The placeholder word added by loadSearchWords also gets this listener, so it too
                // opens hot search with itself as the gray word.
                textView.setOnClickListener { openHotSearch(searchWordModel) }
            }
        }
    }

    private fun requestCameraPermission() {
        // First shows an explanation dialog, and only its confirm button starts the real
        // permission request. Full grant opens the scanner. A denial marked do-not-ask-again
        // offers the system settings screen, and any other denial shows a toast.
        val dialog =
            SettingsGuideDialog(
                requireActivity(),
                "为给您提供活动扫码签到等便捷功能，请开启手机相机权限"
            )
        dialog.setOnConfirmListener {
            XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
                        if (allGranted && null != activity) {
                            ARouter.getInstance().build("/app/scancode")
                                .navigation(activity)
                        }
                    }

                    override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
                        // When doNotAskAgain is true but the activity is gone, this falls through
                        // to the toast branch.
                        if (doNotAskAgain && null != activity) {
                            val settingGuideDialog = SettingsGuideDialog(
                                activity,
                                "权限已被拒绝，如需正常使用请手动授予相机权限"
                            )
                            settingGuideDialog.setOnConfirmListener {
                                // Opens the app's permission settings for the denied permissions,
                                // because the system will no longer show its own prompt.
                                XXPermissions.startPermissionActivity(
                                    requireActivity(),
                                    permissions
                                )
                            }
                            settingGuideDialog.show()
                        } else {
                            ToastUtil.showToast("获取相机权限失败，请手动授予相机权限")
                        }
                    }
                })
        }
        dialog.show()
    }

    private fun loadSearchWords() {
        // Replaces the hint words with the response. Responses that arrive after detach are
        // ignored.
        SearchWordManager.getInstance()
            .getSearchWords(object : HttpCallBack<List<SearchWordResponse>>() {
                override fun onResponse(
                    searchTitleList: List<SearchWordResponse>?,
                    id: Int
                ) {
                    if (isAdded) {
                        searchWords.clear()
                        if (searchTitleList != null) {
                            searchWords.addAll(searchTitleList)
                        }
                        // An empty or null response stops the flipper and inserts a placeholder
                        // prompt, so the flipper always ends up with at least one item.
                        if (searchWords.isEmpty()) {
                            (findCachedView(R.id.flipper) as ViewFlipper?)?.stopFlipping()
                            val searchWordModel = SearchWordResponse()
                            searchWordModel.title = "请输入搜索关键词"
                            searchWords.add(searchWordModel)
                        }
                        refreshSearchFlipper()
                    }
                }
            })
    }

    /**
     * 神策埋点
     */
    private fun trackPageView(page: String) {
        // Reports a page view titled "首页_" plus the page name, adding page_terms when it is set.
        // Example: "跨境热榜" is reported as "首页_跨境热榜_资讯榜", and the renamed value is also what is
        // matched against nav titles below.
        try {
            val obj = JSONObject()
           var  newPage = page
            if (page == "跨境热榜") {
                newPage = "跨境热榜_资讯榜";
            }
            // The backslash keeps Kotlin from treating $title as a string template, so the key is
            // sent literally with its dollar sign.
            obj.put("\$title", "首页_$newPage").put("business_module", "b5").put("page_type", "p1")
                .put("device_type", "android")
            if (pageTerms.isNotEmpty()) {
                obj.put("page_terms", pageTerms)
            }
            if (navTabs.isNotEmpty()) {
                for (messageNav in navTabs!!) {
                    // For an "activityDetail" tab with a matching title, the tab's content is
                    // parsed as JSON and its "id" is sent as item_id. Malformed content or a
                    // missing id throws, and the catch below then drops the whole event for this
                    // call.
                    if (messageNav.title == newPage && messageNav.type == "activityDetail") {
                        val json = messageNav.content
                        if (!TextUtils.isEmpty(json)) {
                            val jsonObject = JSONObject(json!!)
                            val result = jsonObject.getInt("id")
                            obj.put("item_id", result.toString())
                            obj.put("item_type", "t19")
                        }
                    }
                }
            }
            // The screen is reported with a null url; only the JSON properties describe it.
            SensorsDataAPI.sharedInstance().trackViewScreen(null, obj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取推荐底部曝光
     */
    private fun trackRecommendExposure() {
        // Converts the stay to seconds. Example: enterTime 10000 and leaveTime 15500 give 5.5,
        // which is reported, while 3.9 s is dropped.
        val duration = (leaveTime - enterTime).toFloat() / 1000
        if (duration > 4) { //超过4秒
            // Screen height is the fallback for document and viewport height when the recommend
            // position holds no RecommendFragment.
            var scrollRange = ScreenUtils.getScreenHeight()
            var viewportHeight = ScreenUtils.getScreenHeight()
            var scrollOffset = 0
            var activityScrollRange=0
            // Reads the scroll metrics only when the recorded position exists in the list and
            // holds a RecommendFragment; otherwise the screen-height defaults above stay.
            if (fragments.size > recommendPosition) {
                val recommendFragment = fragments[recommendPosition]
                if (recommendFragment is RecommendFragment) {
                    scrollRange = recommendFragment.scrollRange
                    viewportHeight = recommendFragment.getViewportHeight()
                    scrollOffset = recommendFragment.getScrollOffset()
                    activityScrollRange = recommendFragment.activityScrollRange
                }
            }
            val shareEventsBean = ShareEventsBean()
            shareEventsBean.business_module = "b5"
            shareEventsBean.page_type = "p1"
            shareEventsBean.`$title` = "推荐"
            shareEventsBean.`$event_duration` = duration
            shareEventsBean.setDocument_height(scrollRange)
            shareEventsBean.`$viewport_height` = viewportHeight
            shareEventsBean.`$viewport_position` = scrollOffset
            shareEventsBean.setMax_viewport_position(activityScrollRange)
            TrackManager.getInstance().trackDuration(shareEventsBean)
        }
    }


    fun getOriginSpm(): String {
        // Constant origin value passed to every child fragment factory in loadNavTabs except
        // LiveFragment's.
        return "b5.p1"
    }

    /**
     * 初始化数据
     */
    private fun loadNavTabs() {
        // A non-null response clears all three lists even if the fragment is detached. The rebuild
        // only happens while it is attached, and a null response changes nothing.
        ApiManager.getInstance().getNavList(object :HttpCallBack<List<MessageNavResponse>>(){
            override fun onResponse(
                navList: List<MessageNavResponse>?,
                id: Int
            ) {
                if (null != navList) {
                    navTabs.clear()
                    titles.clear()
                    fragments.clear()
                    if (isAdded) {
                        recommendPosition = 0
                        val messageTabs = ArrayList<MessageNavResponse>()
                        // Each title is added first and removed again for unknown types, and such
                        // entries are also dropped from messageTabs. This keeps titles, fragments
                        // and messageTabs aligned with pager positions. Example: types [index,
                        // foo, video] give pages [index, video], so the video tab sits at 1.
                        for ((index, messageModel) in navList.withIndex()) {
                            titles.add(messageModel.title)
                            messageTabs.add(messageModel)
                            val type = messageModel.type
                            when (type) {
                                "index" -> {
                                    // addNavTab receives the raw list index, not the pager index;
                                    // in the example above the video entry gets 2.
                                    addNavTab(index,messageModel)
                                    fragments.add(RecommendFragment.newInstance(messageModel,getOriginSpm()))
                                }
                                "video" -> {
                                    addNavTab(index,messageModel)
                                    fragments.add(VideoListFragment.newInstance(messageModel,getOriginSpm()))
                                }
                                "article" -> {
                                    addNavTab(index,messageModel)
                                    fragments.add(MessageIndexFragment.newInstance(messageModel,getOriginSpm()))
                                }
                                "html", "page" -> {
                                    addNavTab(index,messageModel)
                                    fragments.add(NavWebFragment.newInstance(messageModel,getOriginSpm()))
                                }
                                "zhibo" -> {
                                    addNavTab(index,messageModel)
                                    fragments.add(LiveFragment.newInstance(messageModel,false))
                                }
                                "subject" -> {
                                    addNavTab(index,messageModel)
                                    fragments.add(SubjectListFragment.newInstance(messageModel,getOriginSpm()))
                                }
                                "course" -> {
                                    addNavTab(index,messageModel)
                                    fragments.add(CourseFragment.newInstance(messageModel,getOriginSpm()))
                                }
                                "activityCalendar" -> {
                                    addNavTab(index,messageModel)
                                    fragments.add(CalendarTabFragment.newInstance(messageModel,getOriginSpm()))
                                }
                                "themeColumn" -> {
                                    addNavTab(index,messageModel)
                                    fragments.add(ThemeColumnFragment.newInstance(messageModel,getOriginSpm()))
                                }
                                "ranking" -> {
                                    addNavTab(index,messageModel)
                                    fragments.add(RankingFragment.newInstance(messageModel,getOriginSpm()))
                                }
                                "subscribe_theme" -> {
                                    addNavTab(index,messageModel)
                                    fragments.add(SubscribeThemeFragment.newInstance(messageModel,getOriginSpm()))
                                }
                                "activityDetail" -> {
                                    addNavTab(index,messageModel)
                                    fragments.add(NavWebFragment.newInstance(messageModel,getOriginSpm()))
                                }
                                else -> {
                                    // Unknown types get no tab, no fragment and no page.
                                    titles.removeAt(titles.lastIndex)
                                    messageTabs.remove(messageModel)
                                }
                            }
                        }
                        // Pager pages and titles come straight from the lists built above.
                        val adapter = TabPagerAdapter(
                            AppContext.get(),
                            fragments,
                            titles,
                            childFragmentManager
                        )
                        // Indices are taken from messageTabs rather than navList, so they match
                        // pager positions. A later tab of the same type overwrites an earlier one.
                        for (i in messageTabs.indices) {
                            val messageModel = messageTabs[i]
                            if (messageModel.type == "video") {
                                previousPage = i
                            } else if (messageModel.type == "activityCalendar") {
                                calendarIndex = i
                            } else if (messageModel.type == "zhibo") {
                                liveTabIndex = i
                            } else if (messageModel.type == "index") {
                                recommendPosition = i
                            }
                        }
                        viewPager?.adapter = adapter
                        // Opens on the recommend page and starts its stay timer at once.
                        viewPager?.currentItem = recommendPosition
                        enterTime = System.currentTimeMillis()
                    }
                }
            }

        })

    }


    /**
     * 请求推荐数据，有异步逻辑
     */
    private fun requestRecommendThemes(focusIds: List<MineFocusResponse>?) {
        // Joins the relationIds with commas, for example 3, 7 and 9 become "3,7,9"; a null or
        // empty list gives "".
        var focusIdsStr = StringBuilder()
        if (!focusIds.isNullOrEmpty()) {
            for (i in focusIds.indices) {
                val focusModel = focusIds[i]
                focusIdsStr.append(focusModel.relationId)
                if (i != focusIds.size - 1) {
                    focusIdsStr.append(",")
                }
            }
        }

        RecommendRequestManager.getInstance()
            .request(
                focusIdsStr.toString(),
                1, object : HttpCallBack<RecomeThemeResponse>() {
                    override fun onResponse(
                        data: RecomeThemeResponse?,
                        id: Int
                    ) {
                        if (data != null) {
                            val list = data.list
                            // Only a non-empty theme list leads to the status check, which also
                            // meets requestSubscribeStatus's need for a first element.
                            if (!list.isNullOrEmpty()) {
                                requestSubscribeStatus(data)
                            }
                        }
                    }

                })
    }

    private fun loadMyFocus() {
        // Runs only when logged in. The chain is followed themes, then recommended themes, then
        // subscription status, which finally decides whether the tip may appear. An empty focus
        // list ends the chain with the flag unchanged.
        if (AppPreferenceManager.getInstance().isLogin) {
            CouponRequestManager.getInstance()
                .getFocusList("theme", "column", object : HttpCallBack<List<MineFocusResponse>>() {
                    override fun onResponse(
                        focusList: List<MineFocusResponse>?,
                        id: Int
                    ) {
                        if(!focusList.isNullOrEmpty()){
                            // The raw focus list is reduced by ArtThemeUtils before its ids are
                            // used.
                            val newFocusList = ArtThemeUtils.getMyFocusList(focusList)
                            requestRecommendThemes(newFocusList)
                        }

                    }

                })
        }
    }

    private fun setupTabListeners() {
        // Tab selection is the single place where page switches update styles, timers, auto-scroll
        // and refreshes, whether they start from a tap or from a swipe.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    viewPager?.setCurrentItem(tab.position)
                    val tabView = tab.customView
                    if (tabView != null && activity != null) {
                        val mTextView = tabView.findViewById<TextView>(com.dramerex.lib_common.R.id.tv_title)
                        val mImgLogo = tabView.findViewById<ImageView>(R.id.img_icon)
                        // Lookup by tab position relies on navTabs being aligned with the tabs.
                        val messageModel = navTabs[tab.position]
                        // Selected style: the live tab gets the 35x17 live icon, the calendar tab
                        // the 81x18 pressed icon, and other text tabs turn bold at 18sp. Tabs that
                        // carry an imgUrl keep their look.
                        if (messageModel == null || TextUtils.isEmpty(messageModel.imgUrl)) {
                            if (liveTabIndex == tab.position) {
                                if (isAdded && activity != null) {
                                    mImgLogo.layoutParams = LinearLayout.LayoutParams(resources.getDimension(R.dimen.dp35).toInt(), resources.getDimension(R.dimen.dp17).toInt())
                                    ImageLoader.with(requireActivity()).load(R.mipmap.icon_index_live_ing).into(mImgLogo)
                                }
                            } else if (calendarIndex == tab.position) {
                                if (isAdded && activity != null) {
                                    mImgLogo.layoutParams = LinearLayout.LayoutParams(resources.getDimension(R.dimen.dp81).toInt(), resources.getDimension(R.dimen.dp18).toInt())
                                    ImageLoader.with(requireActivity())
                                        .load(R.mipmap.icon_index_tab_calendar_pre)
                                        .into(mImgLogo)
                                }
                            } else {
                                if (!TextUtils.isEmpty(mTextView.text.toString())) {
                                    mTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.c3color))
                                    mTextView.paint.isFakeBoldText = true
                                    mTextView.textSize = 18f
                                }
                            }
                        }
                        tabView.findViewById<View>(R.id.viewliine).visibility = View.VISIBLE

                        // currentPage still holds the old position here. Selecting the recommend
                        // page restarts its timer, and leaving it stops the timer and reports the
                        // stay. Moving the update of currentPage above these checks would break
                        // both.
                        if (tab.position == recommendPosition){
                            enterTime = System.currentTimeMillis()
                        }else{
                            if (currentPage == recommendPosition){
                                leaveTime = System.currentTimeMillis()
                                trackRecommendExposure()
                            }
                        }

                        // Leaving the calendar page makes its fragment refresh its time filter.
                        if (currentPage == calendarIndex && fragments.size > calendarIndex) {
                            val calendarTabFragment = fragments[calendarIndex]
                            if (calendarTabFragment is CalendarTabFragment) {
                                calendarTabFragment.refreshTimeFilter()
                            }
                        }

                        currentPage = tab.position
                        // Entering the video page marks its start time; onTabUnselected marks the
                        // matching end.
                        if (previousPage == tab.position) {
                            val fragment = fragments[tab.position]
                            if (fragment is VideoListFragment) {
                                fragment.markStartTime()
                            }
                        }

                        // viewPager's currentItem was already set at the top of this callback, so
                        // this check sees the new page. Auto-scroll runs only while recommend is
                        // visible.
                        if (isRecommendTabSelected()) {
                            if (fragments.size > recommendPosition) {
                                val recommendFragment = fragments[recommendPosition]
                                if (recommendFragment is RecommendFragment) {
                                    recommendFragment.startAutoScroll()
                                }
                            }
                        } else {
                            if (fragments.size > recommendPosition) {
                                val recommendFragment = fragments[recommendPosition]
                                if (recommendFragment is RecommendFragment) {
                                    recommendFragment.stopAutoScroll()
                                }
                            }
                        }
                    }
                }
                // The tab-selection analytics call runs for every callback, even when tab is null.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                //失去焦点时恢复title样式
                if (tab != null) {
                    // TabLayout reports the old tab as unselected before it reports the new one as
                    // selected, so currentPage here still names the page being left. The sizes
                    // restored here match the defaults set in addNavTab.
                    val tabView = tab.customView
                    if (tabView != null && activity != null) {
                        val mTextView = tabView.findViewById<TextView>(com.dramerex.lib_common.R.id.tv_title)
                        val mImgLogo = tabView.findViewById<ImageView>(R.id.img_icon)
                        val messageMode = navTabs[tab.position]
                        if (TextUtils.isEmpty(messageMode.imgUrl)) {
                            if (liveTabIndex == tab.position) {
                                if (isAdded && activity != null) {
                                    mImgLogo.layoutParams = LinearLayout.LayoutParams(resources.getDimension(R.dimen.dp36).toInt(), resources.getDimension(R.dimen.dp16).toInt())
                                    ImageLoader.with(requireActivity()).load(R.mipmap.icon_index_live_nor).into(mImgLogo)
                                }
                            } else if (calendarIndex == tab.position) {
                                if (isAdded && activity != null) {
                                    mImgLogo.layoutParams = LinearLayout.LayoutParams(resources.getDimension(R.dimen.dp69).toInt(), resources.getDimension(R.dimen.dp18).toInt())
                                    ImageLoader.with(requireActivity())
                                        .load(R.mipmap.icon_index_tab_calendar_nor)
                                        .centerInside()
                                        .into(mImgLogo)
                                }
                            } else {
                                if (!TextUtils.isEmpty(mTextView.text.toString())) {
                                    mTextView.paint.isFakeBoldText = false
                                    mTextView.textSize = 16f
                                    mTextView.setTextColor(ContextCompat.getColor(activity!!, R.color.c43color))
                                }
                            }

                            // Placed inside the text-tab branch, so the video end time is marked
                            // only when the video tab has no imgUrl.
                            if (previousPage == currentPage) { //从小视频页滚走后
                                val fragment = fragments[tab.position]
                                if (fragment is VideoListFragment) {
                                    fragment.markEndTime()
                                }
                            }
                        }

                        // INVISIBLE rather than GONE keeps the tab's layout height steady when the
                        // underline toggles.
                        tabView.findViewById<View>(R.id.viewliine).visibility = View.INVISIBLE
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {   //重新选择

            }

        })

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            // Only onPageSelected does any work; the other two callbacks are required by the
            // interface.
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Page views caused by a page selection are sent without page_terms.
                pageTerms = ""
                if (titles.size > position) {
                    currentTitle = titles[position]
                    trackPageView(currentTitle)
                    val fragment = fragments[position]

                    // Every time a SubscribeThemeFragment page is selected it is flagged to
                    // reload.
                    if (fragment is SubscribeThemeFragment){
                        fragment.setNeedRefresh(true)
                    }

                    // The subscription tip belongs to the recommend page, so any other page hides
                    // it and drops the flag.
                    if (fragment !is RecommendFragment){
                        subscribeTipView?.visibility = View.GONE
                        needSubscribeTip = false
                    }

                    forwardTopMenu(fragment)
                }
                // Keeps the strip in step with swipes. Selecting the tab that is already current
                // only reaches the empty onTabReselected, and setCurrentItem to the same page
                // fires no new selection, so the two listeners do not loop.
                val tab = tabLayout?.getTabAt(position)
                if (tab != null) {
                    tabLayout?.selectTab(tab)
                }
            }

        })
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The order matters: originBean must exist before adverts can be clicked, initView must
        // set tabLayout and viewPager before the listeners attach, and the requests go last
        // because their responses fill those views.
        val view = inflater.inflate(R.layout.fragment_mainindex, container, false)
        // Registered here so that the @Subscribe handlers below receive events; the matching
        // unregister is in onDestroy.
        RxBus.getInstance().register(this)

        originBean = JumpUrlBean()
        originBean?.origin_module = "b5"
        originBean?.origin_page = "p1"
        originBean?.origin_spm = JumpUrlUtil.buildOriginSpm(originBean)

        initView(view)
        setupTabListeners()
        loadSearchWords()
        loadMyFocus()
        loadNavTabs()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops RxBus delivery to this fragment after it is destroyed.
        RxBus.getInstance().unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Called when the host shows or hides this fragment. pageTerms is cleared first and set
        // back only in the shown branch.
        pageTerms = ""
        if (!hidden) { //从其他页切换到首页
            // Shown again: report a page view, restart the recommend timer and auto-scroll or the
            // video start mark for the current page, and re-post its top-menu state.
            pageTerms = "app首页_首页"
            trackPageView(currentTitle!!)
            //如果当前是推荐页
            if (currentPage == recommendPosition) {
                enterTime = System.currentTimeMillis()
                if (fragments.size > recommendPosition) {
                    val recommendFragment = fragments[recommendPosition]
                    if (recommendFragment is RecommendFragment) {
                        recommendFragment.startAutoScroll()
                    }
                }
            }
            if (currentPage == previousPage) { //如果当前是小视频页
                if (fragments.size > currentPage) {
                    val fragment = fragments[currentPage]
                    if (fragment is VideoListFragment){
                        fragment.markStartTime()
                    }
                }
            }

            if (fragments.size > currentPage) {
                val fragment = fragments[currentPage]
                forwardTopMenu(fragment)
            }

        } else {
            // Hidden: report the recommend stay and stop auto-scroll, or mark the video end,
            // depending on the current page.
            if (currentPage == recommendPosition) {
                leaveTime = System.currentTimeMillis()
                trackRecommendExposure()
                if (fragments.size > recommendPosition) {
                    val recommendFragment = fragments[recommendPosition]
                    if (recommendFragment is RecommendFragment) {
                        recommendFragment.stopAutoScroll()
                    }
                }
            }
            if (currentPage == previousPage) { //如果当前是小视频页
                if (fragments.size > currentPage) {
                    val fragment = fragments[currentPage]
                    if (fragment is VideoListFragment){
                        fragment.markEndTime()
                    }
                }
            }
        }
    }

    @Subscribe
    override fun onLoginStateChange(loginStateEvent: LoginStateChangeListener.LoginState?) {
        // After login or logout the tip flag is dropped and the focus chain reruns. When logged
        // out, loadMyFocus does nothing, so the flag stays false.
        needSubscribeTip = false
        loadMyFocus()
    }

    @Subscribe
    override fun onNavTabChange(tabEvent: HomeTabChangeListener.HomeTabEvent?) {
        // Only "THEME_COLUMN" events act. The pager moves to the first ThemeColumnFragment, and if
        // there is none nothing happens.
        if (tabEvent != null && tabEvent.tabType == "THEME_COLUMN") {
            for (item in fragments.indices) {
                if (fragments[item] is ThemeColumnFragment) {
                    viewPager?.currentItem = item
                    return
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume carries the home page_terms; later resumes clear it.
        if (firstResume) {
            pageTerms = "app首页_首页"
            firstResume = false
        } else {
            pageTerms = ""
        }
        // Page views for a hidden fragment are skipped; onHiddenChanged reports them when it is
        // shown.
        if (!isHidden) {
            trackPageView(currentTitle!!)
        }
    }

    @Subscribe
    override fun onTabClick(tabId: TabClickForRefreshListener.TabClickEvent?) {
        if (tabId != null) {
            // A click on the home bottom tab posts a refresh event naming the current page's title
            // and nav type. The type stays "" when navTabs is shorter than the current index, and
            // nothing is posted without a matching title.
            if (tabId.id == MainTab.TAB_HOME.id && viewPager != null) {
                var type = ""
                if (navTabs.size > viewPager!!.currentItem) {
                    val messageModel = navTabs[viewPager!!.currentItem]
                    type = messageModel.type
                }
                if (titles.size > viewPager!!.currentItem) {
                    RxBus.getInstance().post(FreshMessListener.FreshMessEvent(titles[viewPager!!.currentItem], type))
                }
            }
        }
    }


    @Subscribe
    override fun onTabChange(tabChangeEvent: TabChangeListener.TabChangeEvent?) {
    }

    /**
     * 重新开始推荐页计时
     */
    fun resetAndReload() {
        // The timer restarts every time, but auto-scroll restarts only when the recommend page is
        // visible and the fragment is attached.
        enterTime = System.currentTimeMillis()
        if (isRecommendTabSelected() && isAdded) {
            if (fragments.size > recommendPosition) {
                val recommendFragment = fragments[recommendPosition]
                if (recommendFragment is RecommendFragment) {
                    recommendFragment.startAutoScroll()
                }
            }
        }
    }

    /**
     * Same action as resetAndReload, exposed under this name.
     */
    fun onRecommendResume() = resetAndReload()

    fun getRecommendPosition(): Int {
        return this.recommendPosition
    }


    fun isRecommendTabSelected(): Boolean {
           // Returns false while viewPager is null, because a null currentItem never equals an
           // Int.
           return viewPager?.currentItem == getRecommendPosition()
    }


    fun setRecommendPosition(position: Int) {
        // Overrides the stored index until the next nav-list response reassigns it.
        this.recommendPosition = position
    }

    /**
     * 结束当前页面的停留统计
     */
    fun refreshCurrentFragment() {
        // Ends the stay measurement for whatever page is showing: recommend reports its stay and
        // stops auto-scroll, and video marks its end time. When the calendar page is showing,
        // nothing is measured; its time filter is refreshed instead.
        if (isRecommendTabSelected()) {
            leaveTime = System.currentTimeMillis()
            trackRecommendExposure()
            if (fragments.size > recommendPosition) {
                val recommendFragment = fragments[recommendPosition]
                if (recommendFragment is RecommendFragment) {
                    recommendFragment.stopAutoScroll()
                }
            }
        } else {
            // Unlike onHiddenChanged, this also requires a video tab to exist, so a currentPage of
            // -1 cannot match.
            if (previousPage != -1 && currentPage == previousPage) { // 当前是小视频页时
                if (fragments.size > currentPage) {
                    val fragment = fragments[currentPage]
                    if (fragment is VideoListFragment) {
                        fragment.markEndTime()
                    }
                }
            }else {
                if (calendarIndex == currentPage) {
                    val count = fragments.size
                    if (count > currentPage) {
                        val fragment = fragments[currentPage]
                        if (fragment is CalendarTabFragment) {
                            fragment.refreshTimeFilter()
                        }
                    }
                }
            }

        }
    }

    @Subscribe
    override fun scrollSubscribe(scrollEvent: SubscribeScrollListener.SubscribeScrollEvent?) {
        // Acts only while the flag is raised. State 1 shows the tip, schedules its 5 s hide and
        // tracks an exposure; any other state hides it and drops the flag. Repeated state-1 events
        // inside the window post extra hides and exposures, and the first hide to run lowers the
        // flag.
        if (needSubscribeTip && scrollEvent != null) {
            if (scrollEvent.state == 1) {
                subscribeTipView?.visibility= View.VISIBLE
                subscribeTipView?.postDelayed({ hideSubscribeTip() }, 5000)
                val systemAdBean = SystemAdBean()
                systemAdBean.business_module = "b5"
                systemAdBean.page_type = "p1"
                systemAdBean.`$title` = "订阅内容更新通知弹窗"
                TrackManager.getInstance().trackExposure(systemAdBean)
            } else {
                subscribeTipView?.visibility = View.GONE
                needSubscribeTip = false
            }
        }
    }

    @Subscribe
    override fun setToorbarAdvert(adverEvent: ToorbarAdverListener.ToolbarAdverEvent?) {
            // Only the first advert in the event is used, and only once rightAdverView exists,
            // which satisfies the !! in the private overload.
            if (adverEvent != null) {
                val contentsBeans = adverEvent.adverts
                if (!contentsBeans.isNullOrEmpty()) {
                    if (isAdded && null != activity && rightAdverView != null) {
                        setToorbarAdvert(contentsBeans[0])
                    }
                }
            }
    }

    override fun onDestroyView() {
        // Cached views belong to the hierarchy that was just destroyed, so the cache is emptied
        // before a new view can be created.
        super.onDestroyView()
        clearViewCache()
    }


}
