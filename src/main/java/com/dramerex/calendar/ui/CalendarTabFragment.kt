/*
 * Shows a calendar of activities in one scrolling page: a header with the filtered city list, then
 * hot activities, then a footer. loadData fetches a config to preselect the city and then calls
 * requestActivities. requestActivities sends the city code, date range and category, deep-copies
 * the returned weeks into allActivities, and fills displayedActivities; when hot activities exist,
 * that list may be cut to four items until the "more" image expands it. The three filter popups
 * are built only after the first list response; each selection shows a loader, tracks the labels
 * and requests again. Scroll distance drives a top-menu event over RxBus, and two debounced
 * listener classes call back into shareCalendar and openCommunityGroup.
 */
package com.dramerex.calendar.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.adapter.CalendarWeekAdapter
import com.dramerex.customview.CalendarPlatformPopup
import com.dramerex.customview.CalendarPopupWindow
import com.dramerex.customview.CityFilterPopup
import com.dramerex.data.activity.request.CalendarActivityListRequest
import com.dramerex.data.activity.response.CaclendarActivityResponse
import com.dramerex.data.activity.response.ConfigResponse
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.recycler.adapter.wrapper.FooterWrapperAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean
import com.dramerex.lib_coremodel.api.ApiConstants
import com.dramerex.lib_coremodel.events.CalendarCitySelectListener
import com.dramerex.lib_coremodel.events.CalendarPlatformSelectListener
import com.dramerex.lib_coremodel.events.FreshMessListener
import com.dramerex.lib_coremodel.events.TopMenuShowListener
import com.dramerex.lib_coremodel.share.ShareHelper
import com.dramerex.lib_coremodel.share.model.ShareParams
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.c.activity.ActivityRepository
import com.dramerex.utils.BitmapUtils
import com.example.cifnews.R
import com.google.gson.Gson
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.jvm.JvmStatic
import okhttp3.Call

/**
 * 活动日历 Tab 页 Fragment。
 *
 * 核心职责：
 * 1. 加载并展示活动列表及热门活动；
 * 2. 管理活动类别、日期、城市等筛选条件，调用接口获取新数据；
 * 3. 处理分享、跳转等交互；
 * 4. 管理页面状态，包括加载、刷新、空态和错误提示。
 */
class CalendarTabFragment : BaseFragment(), FreshMessListener {
    /**
     * These empty-state views come from the header in initHeaderView, so they stay null until
     * initUi has run; every use goes through a safe call.
     */
    private var emptyLayout: android.widget.RelativeLayout? = null
    private var emptyContentView: TextView? = null
    private var deleteView: TextView? = null

    // 页面滚动状态控制:
    // - showTopMenu: 记录顶部菜单是否已显示
    // - scrollOffset: 记录纵向滚动偏移，用于判断是否显示顶部菜单
    var showTopMenu = false
    /**
     * Summed from dy in recyclerViewMore's scroll listener and reset to 0 whenever the list is
     * sent back to position 0, so the 1500 threshold is measured from the top again; showTopMenu
     * only records which event was last posted.
     */
    private var scrollOffset = 0

    // 导航配置:
    // - navData: 导航数据
    // - jumpUrlBean: 跳转参数
    private var navData: MessageNavResponse? = null
    /**
     * Built in onCreate only when arguments are present, otherwise null; it is the origin data
     * given to the header adapter, the router calls and the tracking beans.
     */
    private var jumpUrlBean: JumpUrlBean? = null

    // 弹出面板:
    // - timePopup: 时间选择
    // - platformPopup: 平台选择
    // - cityPopup: 城市选择
    private var timePopup: CalendarPopupWindow? = null
    private var platformPopup: CalendarPlatformPopup? = null
    /**
     * All three popups stay null until initPopupWindow runs from the first list response, so the
     * filter bar clicks set in initUi do nothing before then.
     */
    private var cityPopup: CityFilterPopup? = null

    // 列表与适配:
    // - activityAdapter: 活动列表适配器
    // - activeDates: 有活动的日期列表
    private var activityAdapter: CalendarWeekAdapter? = null
    /**
     * Filled from the first response that carries an active date list and handed to the time
     * popup; later responses leave it alone while it is non-empty.
     */
    private val activeDates = ArrayList<String>()

    // 当前筛选结果:
    // - selectedPlatform: 当前平台
    // - selectedCity: 当前城市
    private var selectedPlatform: CalendarPlatformSelectListener.PlatformSelection? = null
    /**
     * Null means no filter: requestActivities then sends a null city code or no category. The
     * "全部平台" and "全部地区" choices are stored as null.
     */
    private var selectedCity: CalendarCitySelectListener.CitySelection? = null

    // UI:
    // - searchRecyclerView: 当前城市活动列表
    // - locationLayout: 位置相关布局
    // - moreImage/moreBgImage: 加载更多按钮
    // - formLayout: 表单布局
    private var searchRecyclerView: RecyclerView? = null
    private var locationLayout: android.widget.RelativeLayout? = null
    /**
     * Not taken from the header like the others: bindFooterClicks reads it from the footer, and
     * requestActivities shows or hides it together with the hot list.
     */
    private var parentLayout: android.widget.RelativeLayout? = null
    private var formLayout: android.widget.RelativeLayout? = null
    private var moreImage: ImageView? = null
    private var moreBgImage: ImageView? = null
    private var topTagImage: ImageView? = null
    private var topBgImage: ImageView? = null
    private var bgView: View? = null

    // 活动列表数据:
    // - allActivities: 原始完整列表
    // - displayedActivities: 当前展示中的列表(可能是首屏或全部)
    // - hotActivities: 热门活动列表
    private var allActivities = ArrayList<CaclendarActivityResponse.ActivityWeekInfo>()
    /**
     * allActivities holds Gson copies of the response weeks and is never cut; displayedActivities
     * is the list given to the header adapter and hotActivities the one given to the hot adapter,
     * so both are changed in place and then notified rather than reassigned.
     */
    private var displayedActivities = ArrayList<CaclendarActivityResponse.ActivityWeekInfo>()
    private var hotActivities = ArrayList<CaclendarActivityResponse.ActivityWeekInfo>()

    // 筛选条件:
    // - startTime/endTime: 起止日
    // - timeFilter: 时间筛选描述
    private var startTime = ""
    /**
     * Empty strings mean no time bound; the custom range label parses them with the pattern
     * "yyyy-MM-dd".
     */
    private var endTime = ""
    /**
     * Holds the title of the chosen date range and is compared as text in updateTimeFilterView,
     * where "全部时间" and "指定时间" are handled specially.
     */
    private var timeFilter = "全部时间"

    // 社群跳转
    private var communityLinkUrl: String? = ""

    /**
     * Public way to rerun the same label, arrow and share-button update that the time popup's
     * dismiss performs.
     */
    fun refreshTimeFilter() = updateTimeFilterView()

    /** 更新时间筛选区域的 UI 状态. */
    private fun updateTimeFilterView() {
        // Skipped entirely when detached, because requireActivity is needed for the colours; the
        // popup tab and share buttons are then left as they are.
        if (activity != null) {
            // Three states. "全部时间" resets the text, grey colour and normal arrow. "指定时间" keeps
            // whatever text the date listener wrote and highlights it only when startTime is set.
            // Any other title, such as "一周内", becomes the label text and is highlighted.
            if (timeFilter == "全部时间") {
                getView()?.findViewById<TextView?>(R.id.tvTime)?.setText("全部时间")
                getView()?.findViewById<TextView?>(R.id.tvTime)?.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.c34color
                    )
                )
                getView()?.findViewById<ImageView?>(R.id.imgTime)
                    ?.setImageResource(R.mipmap.icon_triangle_down_nor)
            } else if (timeFilter == "指定时间") {
                if (!TextUtils.isEmpty(startTime)) {
                    getView()?.findViewById<TextView?>(R.id.tvTime)?.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(), R.color.c1color
                        )
                    )
                    getView()?.findViewById<ImageView?>(R.id.imgTime)
                        ?.setImageResource(R.mipmap.icon_triangle_down_pre)
                } else {
                    getView()?.findViewById<TextView?>(R.id.tvTime)?.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(), R.color.c34color
                        )
                    )
                    getView()?.findViewById<ImageView?>(R.id.imgTime)
                        ?.setImageResource(R.mipmap.icon_triangle_down_nor)
                }
            } else {
                getView()?.findViewById<TextView?>(R.id.tvTime)?.setText(timeFilter)
                getView()?.findViewById<TextView?>(R.id.tvTime)?.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.c1color
                    )
                )
                getView()?.findViewById<ImageView?>(R.id.imgTime)
                    ?.setImageResource(R.mipmap.icon_triangle_down_pre)
            }
            // Re-syncs the popup's tab with timeFilter and brings back the share buttons hidden
            // while a popup was open, so the time popup's dismiss listener needs only this call.
            timePopup?.selectTab(timeFilter)
            this.setShareButtonsVisible(true)
        }
    }

    /** 更新平台筛选区域的 UI 状态. */
    private fun updatePlatformFilterView() {
        if (activity != null) {
            // The highlight depends only on whether a platform is stored; the label text is
            // written by the platform listener and the delete handler.
            if (selectedPlatform != null) {
                getView()?.findViewById<TextView?>(R.id.tvPlatform)?.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.c1color
                    )
                )
                getView()?.findViewById<ImageView?>(R.id.imgPlatform)
                    ?.setImageResource(R.mipmap.icon_triangle_down_pre)
            } else {
                getView()?.findViewById<TextView?>(R.id.tvPlatform)?.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.c34color
                    )
                )
                getView()?.findViewById<ImageView?>(R.id.imgPlatform)
                    ?.setImageResource(R.mipmap.icon_triangle_down_nor)
            }
        }
    }

    /**
     * 将活动日历分享到小程序，并上报点击事件。
     */
    internal fun shareCalendar(bitmap: Bitmap?) {
        // The mini-program path, titles and the bitmap from ShareClickListener go to ShareHelper
        // with the host activity; a null bitmap is passed on as it is.
        val shareParams = ShareParams(
            "pages/all/all?ptype=calendar&origin=yggw_app_hdrl_share",
            "海帆活动日历",
            "https://m.portal.example/",
            "",
            "海帆活动日历",
            bitmap
        )
        shareParams.setMiniProgramId("YOUR_GH_ID")
        ShareHelper.share(getActivity(), shareParams)

        // Module and page come from the fragment's jumpUrlBean, so both are null for a fragment
        // created without arguments.
        val bean = SystemAdBean()
        bean.setBusiness_module(jumpUrlBean?.getOrigin_module())
        bean.setPage_type(jumpUrlBean?.getOrigin_page())
        bean.`$title` = "活动日历"
        bean.`$element_position` = "分享按钮"
        bean.`$element_name` = "分享日历"
        TrackManager.getInstance().track(bean)
    }

    /**
     * 设置分享按钮的可见性。
     *
     * @param visible true 显示，false 隐藏
     */
    private fun setShareButtonsVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the buttons' space, so the surrounding layout keeps its
        // size while a popup is open.
        if (visible) {
            getView()?.findViewById<ImageView?>(R.id.imgWechat)?.setVisibility(View.VISIBLE)
            getView()?.findViewById<ImageView?>(R.id.imgShare)?.setVisibility(View.VISIBLE)
        } else {
            getView()?.findViewById<ImageView?>(R.id.imgWechat)?.setVisibility(View.INVISIBLE)
            getView()?.findViewById<ImageView?>(R.id.imgShare)?.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * 打开同城群交流入口，并上报点击事件。
     */
    internal fun openCommunityGroup(originPosition: String?, elementName: String?) {
        // Routes with communityLinkUrl, which is "" until a list response arrives and afterwards
        // whatever the latest response returned, possibly null.
        ARouter.getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", communityLinkUrl)
            .withSerializable(ArouterKeys.JUMP_URL_BEAN, this.jumpUrlBean)
            .navigation(requireActivity())

        val bean = SystemAdBean()
        bean.setBusiness_module(jumpUrlBean?.getOrigin_module())
        bean.setPage_type(jumpUrlBean?.getOrigin_page())
        bean.`$title` = "活动日历"
        // Position and name come from the caller, which keeps the top community button apart from
        // the header and footer entries in tracking.
        bean.`$element_position` = originPosition
        bean.`$element_name` = elementName
        TrackManager.getInstance().track(bean)
    }

    /**
     * 打点：当前筛选条件。
     */
    private fun trackFilterEvent() {
        // Module and page codes are fixed here instead of taken from jumpUrlBean.
        val bean = SystemAdBean()
        bean.setBusiness_module("b17")
        bean.setPage_type("p7")
        bean.`$title` = "活动日历"
        bean.`$element_position` = "筛选栏"
        // Reads the three filter labels as currently shown; if a label view is absent, the safe
        // call yields null and toString sends the text "null".
        bean.`$element_class_name` = getView()?.findViewById<TextView?>(R.id.tvTime)?.getText().toString()
        bean.`$element_name` = getView()?.findViewById<TextView?>(R.id.tvCity)?.getText().toString()
        bean.`$element_content` = getView()?.findViewById<TextView?>(R.id.tvPlatform)?.getText().toString()
        TrackManager.getInstance().track(bean)
    }

    /**
     * 根据当前筛选条件请求活动列表。
     */
    private fun requestActivities() {
        // Built fresh from the current filter fields on each call; a null selectedCity gives a
        // null code.
        val request = CalendarActivityListRequest()
        request.setCode(selectedCity?.code)
        request.setStartTime(startTime)
        request.setEndTime(endTime)
        // A category is sent only for a stored platform whose id is above 0; an id of 0 or below
        // fetches as if no platform were chosen.
        if (selectedPlatform != null) {
            if (selectedPlatform!!.id > 0) {
                request.setCategoryId(selectedPlatform!!.id.toString())
            }
        }

        ActivityRepository.getInstance()
            .fetchCalendarActivities(request, object : HttpCallBack<CaclendarActivityResponse?>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: CaclendarActivityResponse?, id: Int) {
                    // A null response keeps the rows shown; the lists are cleared only when new
                    // data arrives, since the adapters are notified only then.
                    if (response != null) {
                        // All three lists and padBottom are reset together, so nothing from the
                        // previous filter carries into this result.
                        displayedActivities.clear()
                        hotActivities.clear()
                        allActivities.clear()
                        activityAdapter?.padBottom = false
                        // The end text depends on whether a city code was sent; tvEnd is hidden
                        // just below and shown again only where the city list ends with hot
                        // activities after it.
                        if (TextUtils.isEmpty(request.getCode())) {
                            getView()?.findViewById<TextView?>(R.id.tvEnd)
                                ?.setText("当前筛选下暂无更多活动，看看其他热门活动吧~")
                        } else {
                            getView()?.findViewById<TextView?>(R.id.tvEnd)
                                ?.setText("当前/附近城市暂无更多活动，看看其他热门活动吧~")
                        }
                        // Overwritten on every response, so the community buttons follow the
                        // latest result.
                        communityLinkUrl = response.getCommunityLinkUrl()

                        val list = response.getTimeLine()
                        val hotList = response.getHotTimeLine()
                        if (hotList != null && !hotList.isEmpty()) {
                            hotActivities.addAll(hotList)
                        }
                        getView()?.findViewById<TextView?>(R.id.tvEnd)?.setVisibility(View.GONE)

                        formLayout?.setVisibility(View.GONE)

                        if (list != null && !list.isEmpty()) {
                            val copyList = ArrayList<CaclendarActivityResponse.ActivityWeekInfo>(list.size)

                            // Each week is round-tripped through Gson, so allActivities holds
                            // separate objects. The cut below calls setActives on the originals in
                            // list; without the copies, the "more" image would expand to the
                            // cut-down weeks.
                            for (info in list) {
                                // 使用Gson进行深拷贝
                                val gson = Gson()
                                val jsonString = gson.toJson(info)
                                val copied =
                                    gson.fromJson<CaclendarActivityResponse.ActivityWeekInfo>(
                                        jsonString, CaclendarActivityResponse.ActivityWeekInfo::class.java
                                    )
                                copyList.add(copied)
                            }

                            allActivities.addAll(copyList)

                            // For a non-empty result, the city list shows and the empty-state and
                            // background views hide; the "more" image starts hidden and is shown
                            // only in the cutting loop.
                            locationLayout?.setVisibility(View.VISIBLE)
                            topBgImage?.setVisibility(View.GONE)
                            bgView?.setVisibility(View.GONE)
                            emptyLayout?.setVisibility(View.GONE)
                            moreImage?.setVisibility(View.GONE)
                            // Cutting happens only when hot activities exist; without them every
                            // week is shown and the form appears at the end instead.
                            if (!hotActivities.isEmpty()) {
                                // The first pass counts actives across weeks and stops once the
                                // total passes 4; a total of 4 or fewer shows the full list.
                                var indexInt = 0
                                for (weekInfo in list) {
                                    if (weekInfo.getActives() != null) {
                                        indexInt += weekInfo.getActives().size
                                    }
                                    if (indexInt > 4) {
                                        break
                                    }
                                }
                                if (indexInt > 4) {
                                    var indexInt = 0

                                    // Weeks for which DateUtil.isWithinDays(date, 60) is false are
                                    // added whole and counted, skipping the cap and the break.
                                    // Other weeks are added while fewer than 4 items are counted,
                                    // and a week that would pass 4 is cut to the remaining slots.
                                    // Example: with weeks of 2, 3 and 5 actives, all in range, the
                                    // first is added (count 2), the second is cut to 2 actives
                                    // (count 4) and the loop stops, leaving the third for the
                                    // "more" image.
                                    for (weekInfo in list) {
                                        val dateTime = DateUtil.timestampToDate(weekInfo.getDateTimestamp())
                                        if (!DateUtil.isWithinDays(dateTime, 60)) {
                                            displayedActivities.add(weekInfo)
                                            if (weekInfo.getActives() != null) {
                                                indexInt += weekInfo.getActives().size
                                            }
                                            continue
                                        } else if (indexInt < 4) {
                                            if (weekInfo.getActives() != null) {
                                                if (weekInfo.getActives().size + indexInt > 4) {
                                                    val childInfoList =
                                                        ArrayList<OutSeaCardCalendarBean.CustomActivityBean?>()
                                                    for (childInfo in weekInfo.getActives()) {
                                                        if (indexInt < 4) {
                                                            childInfoList.add(childInfo)
                                                            indexInt++
                                                        } else {
                                                            break
                                                        }
                                                    }
                                                    // This replaces the actives on the original week
                                                    // from list, which displayedActivities now holds;
                                                    // the copy in allActivities keeps all of them.
                                                    weekInfo.setActives(childInfoList)
                                                    displayedActivities.add(weekInfo)
                                                } else {
                                                    displayedActivities.add(weekInfo)
                                                    indexInt += weekInfo.getActives().size
                                                }
                                            }
                                        }
                                        // Reached only for weeks inside the range, because weeks
                                        // outside it continue before this point.
                                        moreImage?.setVisibility(View.VISIBLE)
                                        activityAdapter?.padBottom = true
                                        // The break is tested only here, so out-of-range weeks met
                                        // before the fourth in-range item are all added.
                                        if (indexInt >= 4) {
                                            break
                                        }
                                    }


                                    // Equal sizes mean every fetched week appears, the last one
                                    // possibly cut, so the end text is shown under the city list.
                                    if (displayedActivities.size == allActivities.size) {
                                        if (hotActivities.isEmpty()) {
                                            formLayout?.setVisibility(View.VISIBLE)
                                        } else {
                                            getView()?.findViewById<TextView?>(R.id.tvEnd)
                                                ?.setVisibility(View.VISIBLE)
                                        }
                                    }
                                } else {
                                    // A total of 4 or fewer actives: all weeks are shown
                                    // unchanged, with tvEnd leading into the hot list.
                                    displayedActivities.addAll(list)
                                    if (hotActivities.isEmpty()) {
                                        getView()?.findViewById<TextView?>(R.id.tvEnd)
                                            ?.setVisibility(View.GONE)
                                        formLayout?.setVisibility(View.VISIBLE)
                                    } else {
                                        getView()?.findViewById<TextView?>(R.id.tvEnd)
                                            ?.setVisibility(View.VISIBLE)
                                    }
                                }
                            } else {
                                // No hot activities: the full list is shown and the form takes the
                                // place of the end text.
                                displayedActivities.addAll(list)
                                getView()?.findViewById<TextView?>(R.id.tvEnd)
                                    ?.setVisibility(View.GONE)
                                formLayout?.setVisibility(View.VISIBLE)
                            }

                            // 样式计算
                            var indexInt = 0
                            // Recounts what is now displayed, stopping just past 4, to pick the
                            // header style. Weeks of 2 and 2 give 4, which shows bgView and clears
                            // the background; weeks of 2 and 1 give 3, which uses the gradient.
                            for (weekInfo in displayedActivities) {
                                if (weekInfo.getActives() != null) {
                                    indexInt += weekInfo.getActives().size
                                }
                                if (indexInt > 4) {
                                    break
                                }
                            }
                            // The filtered style applies when any of city code, start time or
                            // category was sent; an unfiltered request hides the top tag and
                            // clears the background.
                            if (!(TextUtils.isEmpty(request.getCode()) && TextUtils.isEmpty(request.getStartTime()) && TextUtils.isEmpty(
                                    request.getCategoryId()
                                ))
                            ) {
                                topTagImage?.setVisibility(View.VISIBLE)
                                if (indexInt < 4) {
                                    locationLayout?.setBackgroundResource(R.drawable.c1_c9_lineargradient_toptodown)
                                } else {
                                    bgView?.setVisibility(View.VISIBLE)
                                    locationLayout?.setBackground(null)
                                }
                            } else {
                                topTagImage?.setVisibility(View.GONE)
                                locationLayout?.setBackground(null)
                            }
                        } else {
                            // 显示无数据，隐藏全部活动数据
                            topTagImage?.setVisibility(View.GONE)
                            // Empty result: the city list hides and the empty layout shows; its
                            // message and the reset link depend on which filters are active.
                            locationLayout?.setVisibility(View.GONE)
                            topBgImage?.setVisibility(View.VISIBLE)
                            emptyLayout?.setVisibility(View.VISIBLE)
                            // With no platform and no start time, only the city can be narrowing
                            // the result, so no reset link is offered; the link never clears the
                            // city.
                            if (selectedPlatform == null && TextUtils.isEmpty(startTime)) {
                                deleteView?.setVisibility(View.GONE)
                                emptyContentView?.setText("当前城市暂无活动，看看其他城市热门活动吧~")
                            } else {
                                deleteView?.setVisibility(View.VISIBLE)
                                if (TextUtils.isEmpty(selectedCity?.code)) {
                                    emptyContentView?.setText("当前筛选条件下暂无活动")
                                } else {
                                    emptyContentView?.setText("当前城市该筛选条件下暂无活动")
                                }
                                // Clears time and platform but keeps the city, then requests
                                // again. The listener is set anew on each empty response, so only
                                // the latest one is attached.
                                deleteView?.setOnClickListener { view ->
                                    startTime = ""
                                    endTime = ""
                                    selectedPlatform = null
                                    // The request is made only while attached, since
                                    // showLoadingView needs requireActivity; the fields are
                                    // cleared before it because requestActivities reads them, and
                                    // the labels are reset either way.
                                    if (isAdded()) {
                                        showLoadingView(
                                            ContextCompat.getColor(
                                                requireActivity(), R.color.transparency
                                            )
                                        )

                                        this@CalendarTabFragment.trackFilterEvent()

                                        this@CalendarTabFragment.requestActivities()
                                    }
                                    timeFilter = "全部时间"
                                    updateTimeFilterView()
                                    getView()?.findViewById<TextView?>(R.id.tvPlatform)
                                        ?.setText("全部平台")
                                    updatePlatformFilterView()
                                    if (platformPopup != null) {
                                        // Clears the popup's own highlighted choice so it matches
                                        // the cleared platform.
                                        platformPopup!!.resetSelection()
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                }
                            }
                        }
                        // activeDates is filled once, and later responses skip this block while it
                        // is non-empty. If a response has no active dates, the list stays empty
                        // and the popups are built again on the next response.
                        if (activeDates.isEmpty()) {
                            if (response.getActiveDateList() != null) {
                                activeDates.addAll(response.getActiveDateList())
                            }

                            if (isAdded()) {
                                // The popups are created here, not in initUi, so the time popup
                                // gets the active dates and the city popup the selectedCity that
                                // loadData's config has already set.
                                initPopupWindow()
                            }
                        }

                        // 热门活动区域显示处理
                        if (hotActivities.isEmpty()) {
                            // The hot section and the adapter's gradient follow hotActivities;
                            // parentLayout is null until bindFooterClicks has run in initUi.
                            moreBgImage?.setVisibility(View.GONE)
                            parentLayout?.setVisibility(View.GONE)
                            activityAdapter?.gradientEnabled = false
                        } else {
                            moreBgImage?.setVisibility(View.VISIBLE)
                            parentLayout?.setVisibility(View.VISIBLE)
                            activityAdapter?.gradientEnabled = true
                        }
                        // Jumps to the top and restarts scrollOffset at 0, so the top-menu
                        // threshold is measured against the new content.
                        getView()?.findViewById<RecyclerView?>(R.id.recyclerViewMore)
                            ?.scrollToPosition(0)
                        scrollOffset = 0
                        // Both adapters read the shared lists, so these notifications are what
                        // show the new data; the hot adapter is reached through the wrapper on
                        // recyclerViewMore.
                        searchRecyclerView?.getAdapter()?.notifyDataSetChanged()
                        getView()?.findViewById<RecyclerView?>(R.id.recyclerViewMore)?.getAdapter()
                            ?.notifyDataSetChanged()
                    }

                    // Runs for null responses too, so the loader is dismissed even when the old
                    // rows are kept.
                    dismissLoadingView()
                }

                // On failure the lists keep their old content and the error view shows; its reload
                // listener from initUi starts again with loadData.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    dismissLoadingView()
                    showLoadErrorView()
                }
            })
    }

    /**
     * 绑定尾部组件点击事件（表单、更多与入群）。
     */
    private fun bindFooterClicks(footerView: View, jumpUrlBean: JumpUrlBean) {
        // The hot-section visibility in requestActivities depends on this assignment, which
        // happens in initUi.
        val rlParentLayout = footerView.findViewById<android.widget.RelativeLayout>(R.id.rlParentLayout)
        parentLayout = rlParentLayout
        // initHeaderView builds the same form link; header and footer clicks differ only in the
        // JumpUrlBean passed on.
        val linkUrl = ApiConstants.BASE_URL + "6261"

        val rlForm = footerView.findViewById<android.widget.RelativeLayout>(R.id.rlForm)
        rlForm.setOnClickListener {
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", linkUrl)
                .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrlBean)
                .navigation(requireActivity())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 查看更多
        val tvMore = footerView.findViewById<TextView>(R.id.tvMore)
        tvMore.setOnClickListener {
            // Uses the footer's bean, whose origin and spm mark the hot section; both values are
            // read when the tap happens.
            val linkUrlMore = "portalapp://openwith?miniLink=" + "%2Fpages%2Fall%2Fall%3F" + "ptype" + "%3D" + "activity" + "&ghId=YOUR_GH_ID" + "&origin=" + jumpUrlBean.getOrigin() + "&spm=" + jumpUrlBean.getOrigin_spm()
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", linkUrlMore)
                .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrlBean)
                .navigation(requireActivity())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // 同城社群立即添加
        val rlFooterSubscribe = footerView.findViewById<android.widget.ImageView>(R.id.rlFooterSubscribe)
        rlFooterSubscribe.setOnClickListener {
            // Same entry as the top community button, tracked under a different position and name.
            this@CalendarTabFragment.openCommunityGroup("底部同城社群", "立即添加")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 初始化头部布局与当前城市活动列表。
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initHeaderView(headerView: View) {
        // Header views are kept in fields so requestActivities and the click handlers can toggle
        // them; in initUi the header becomes the first row of recyclerViewMore.
        formLayout = headerView.findViewById<android.widget.RelativeLayout?>(R.id.rlFormLayout)
        locationLayout = headerView.findViewById<android.widget.RelativeLayout?>(R.id.rlLocation)
        bgView = headerView.findViewById<View?>(R.id.viewBg)
        topTagImage = headerView.findViewById<ImageView?>(R.id.imgTopTag)
        moreImage = headerView.findViewById<ImageView?>(R.id.imgMore)
        moreBgImage = headerView.findViewById<ImageView?>(R.id.imgMoreBg)
        topBgImage = headerView.findViewById<ImageView?>(R.id.viewTopBg)
        emptyLayout = headerView.findViewById<android.widget.RelativeLayout?>(R.id.rlEmpty)
        emptyContentView = headerView.findViewById<TextView?>(R.id.tvEmptyContent)
        deleteView = headerView.findViewById<TextView?>(R.id.tvDelete)
        searchRecyclerView = headerView.findViewById<RecyclerView?>(R.id.recyclerViewSearch)

        val manager = LinearLayoutManager(getActivity())
        searchRecyclerView?.setLayoutManager(manager)
        // The adapter is given displayedActivities; requestActivities and the "more" image change
        // that list in place and then notify this adapter.
        activityAdapter = CalendarWeekAdapter(requireActivity(), displayedActivities, jumpUrlBean, "cityType")

        searchRecyclerView?.setAdapter(activityAdapter)

        // Expands to the uncut copies in allActivities and drops the "more" image and the bottom
        // padding; the end content then follows the same rule as an uncut result.
        moreImage?.setOnClickListener { view ->
            moreImage?.setVisibility(View.GONE)
            activityAdapter?.padBottom = false
            displayedActivities.clear()
            displayedActivities.addAll(allActivities)
            if (hotActivities.isEmpty()) {
                formLayout?.setVisibility(View.VISIBLE) //展示网页表单
                getView()?.findViewById<TextView?>(R.id.tvEnd)?.setVisibility(View.GONE)
            } else {
                getView()?.findViewById<TextView?>(R.id.tvEnd)?.setVisibility(View.VISIBLE)
            }

            searchRecyclerView?.getAdapter()?.notifyDataSetChanged()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The header's form, "more" and community views get the same actions as the footer's, but
        // they route with the fragment's own jumpUrlBean, which may be null.
        val rlForm = headerView.findViewById<android.widget.RelativeLayout>(R.id.rlForm)
        val linkUrl = ApiConstants.BASE_URL + "6261"
        rlForm.setOnClickListener { v ->
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", linkUrl)
                .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrlBean)
                .navigation(requireActivity())
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // 查看更多
        val tvMore = headerView.findViewById<TextView>(R.id.tvMore)

        // The bean is read with safe calls when tapped, so a null bean puts the text "null" into
        // the origin and spm parameters.
        tvMore.setOnClickListener { view ->
            val linkUrl = "portalapp://openwith?miniLink=" + "%2Fpages%2Fall%2Fall%3F" + "ptype" + "%3D" + "activity" + "&ghId=YOUR_GH_ID" + "&origin=" + jumpUrlBean?.getOrigin() + "&spm=" + jumpUrlBean?.getOrigin_spm()

            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", linkUrl)
                .withSerializable(ArouterKeys.JUMP_URL_BEAN, jumpUrlBean)
                .navigation(requireActivity())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 同城社群立即添加
        val rlFooterSubscribe = headerView.findViewById<ImageView>(R.id.rlFooterSubscribe)
        // Tracked with the same position and name as the footer's button.
        rlFooterSubscribe.setOnClickListener { view ->
            this@CalendarTabFragment.openCommunityGroup("底部同城社群", "立即添加")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 初始化时间、平台、城市三个筛选弹层。
     */
    @SuppressLint("SetTextI18n")
    private fun initPopupWindow() { // 时间筛选
        // Built with the active dates collected so far; this method runs from the list response,
        // so the dates are already filled when the response had them.
        timePopup = CalendarPopupWindow(requireActivity(), activeDates)

        // Each dismiss refreshes the label, arrow and share buttons, whether or not a range was
        // picked.
        timePopup?.setOnDismissListener { updateTimeFilterView() }

        // A null range is ignored, so nothing is requested.
        timePopup?.setDateSelectListener { dateRange ->
            if (dateRange != null) {
                timeFilter = dateRange.title
                // Preset titles ignore the popup's dates: start is DateUtil.getTodayDate, and end
                // is DateUtil.getOldDate(6) or getOldDate(29). Their label text comes later from
                // updateTimeFilterView, which writes the title itself.
                if (timeFilter == "一周内") {
                    startTime = DateUtil.getTodayDate()
                    endTime = DateUtil.getOldDate(6)
                } else if (timeFilter == "一月内") {
                    startTime = DateUtil.getTodayDate()
                    endTime = DateUtil.getOldDate(29)
                } else {
                    // Other titles take the popup's own start and end. The label is written here
                    // because updateTimeFilterView keeps the text for "指定时间". Dashes in the
                    // formatted dates become dots, and a one-day range, where end is empty or
                    // equal to start, shows the start alone.
                    startTime = dateRange.startTime
                    endTime = dateRange.endTime

                    if (!TextUtils.isEmpty(startTime)) {
                        val start = DateUtil.timeStampToStrng(
                                    DateUtil.stringToTimeStamp(startTime, "yyyy-MM-dd")
                                )
                                .replace("-", ".")
                        if (!TextUtils.isEmpty(endTime) && startTime != endTime) {
                            val end = DateUtil.timeStampToStrng(
                                        DateUtil.stringToTimeStamp(endTime, "yyyy-MM-dd")
                                    )
                                    .replace("-", ".")
                            getView()?.findViewById<TextView?>(R.id.tvTime)?.setText("$start-$end")
                        } else {
                            getView()?.findViewById<TextView?>(R.id.tvTime)?.setText(start)
                        }
                    }
                }

                // Each accepted range shows a transparent loader, tracks the labels as now shown
                // and fetches again; the response dismisses the loader.
                showLoadingView(
                    ContextCompat.getColor(
                        requireActivity(), R.color.transparency
                    )
                )

                this@CalendarTabFragment.trackFilterEvent()

                this@CalendarTabFragment.requestActivities()
            }
        }

        // 平台筛选
        platformPopup = CalendarPlatformPopup(requireActivity())

        // "全部平台" is stored as null so the request drops the category; the chosen name becomes the
        // label either way.
        platformPopup?.setSelectListener { selection ->
            if (selection.name == "全部平台") {
                selectedPlatform = null
            } else {
                selectedPlatform = selection
            }
            getView()?.findViewById<TextView?>(R.id.tvPlatform)
                ?.setText(selection.name)

            showLoadingView(
                ContextCompat.getColor(
                    requireActivity(), R.color.transparency
                )
            )

            this@CalendarTabFragment.trackFilterEvent()

            this@CalendarTabFragment.requestActivities()
        }

        // The platform popup brings back the share buttons itself, since updatePlatformFilterView
        // does not.
        platformPopup?.setOnDismissListener {
            updatePlatformFilterView()
            this@CalendarTabFragment.setShareButtonsVisible(true)
        }

        // 城市筛选
        cityPopup = CityFilterPopup(requireActivity(), selectedCity)

        // "全部地区" clears selectedCity, so the next request sends a null code and the empty and end
        // texts switch to their city-less wording.
        cityPopup?.setCitySelectListener { selection ->
            if (selection != null) {
                if (selection.name == "全部地区") {
                    selectedCity = null
                } else {
                    selectedCity = selection
                }
                getView()?.findViewById<TextView?>(R.id.tvCity)
                    ?.setText(selection.name)

                showLoadingView(
                    ContextCompat.getColor(
                        requireActivity(), R.color.transparency
                    )
                )

                this@CalendarTabFragment.trackFilterEvent()

                this@CalendarTabFragment.requestActivities()
            }
        }

        // Same highlight rule as updatePlatformFilterView, applied to the city label, plus
        // bringing back the share buttons, inside the same attached check.
        cityPopup?.setOnDismissListener {
            if (activity != null) {
                if (selectedCity != null) {
                    getView()?.findViewById<TextView?>(R.id.tvCity)?.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(), R.color.c1color
                        )
                    )
                    getView()?.findViewById<ImageView?>(R.id.imgCity)
                        ?.setImageResource(R.mipmap.icon_triangle_down_pre)
                } else {
                    getView()?.findViewById<TextView?>(R.id.tvCity)?.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(), R.color.c34color
                        )
                    )
                    getView()?.findViewById<ImageView?>(R.id.imgCity)
                        ?.setImageResource(R.mipmap.icon_triangle_down_nor)
                }
                this@CalendarTabFragment.setShareButtonsVisible(true)
            }
        }
    }

    /** 初始化筛选栏、活动列表与分享按钮. */
    override fun initUi() {
        // This loader is dismissed by the first list response or error; until then the filter bar
        // clicks do nothing because the popups are null.
        this.showLoadingView()

        // 城市
        val llCity = getView()?.findViewById<LinearLayout?>(R.id.lyCity)
        if (llCity != null) {
            // Toggles the city popup. A second tap closes it; otherwise the arrow turns up,
            // coloured by whether a city is set, the popup drops below rlClassify, the other two
            // close and the share buttons hide.
            llCity.setOnClickListener { view ->
                if (cityPopup != null) {
                    if (activity != null) {
                        if (cityPopup!!.isShowing()) {
                            cityPopup!!.dismiss()
                        } else {
                            if (selectedCity != null) {
                                getView()?.findViewById<TextView?>(R.id.tvCity)
                                    ?.setTextColor(
                                        ContextCompat.getColor(
                                            requireActivity(), R.color.c1color
                                        )
                                    )
                                getView()?.findViewById<ImageView?>(R.id.imgCity)
                                    ?.setImageResource(R.mipmap.icon_triangle_up_pre)
                            } else {
                                getView()?.findViewById<TextView?>(R.id.tvCity)
                                    ?.setTextColor(
                                        ContextCompat.getColor(
                                            requireActivity(), R.color.c34color
                                        )
                                    )
                                getView()?.findViewById<ImageView?>(R.id.imgCity)
                                    ?.setImageResource(R.mipmap.icon_triangle_up_nor)
                            }

                            // The other popups are closed after this one opens and the share
                            // buttons are hidden last. That keeps one popup open at a time, and
                            // keeps the buttons hidden even if a closing popup's listener shows
                            // them.
                            cityPopup!!.showAsDropDown(getView()?.findViewById<RelativeLayout?>(R.id.rlClassify))

                            if (platformPopup != null) {
                                platformPopup!!.dismiss()
                            }

                            if (timePopup != null) {
                                timePopup!!.dismiss()
                            }
                            this.setShareButtonsVisible(false)
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }

        // 时间

        val llTime = getView()?.findViewById<LinearLayout?>(R.id.lyTime)
        if (llTime != null) {
            // Same toggle for time; here the highlight follows startTime, not timeFilter.
            llTime.setOnClickListener { view ->
                if (timePopup != null) {
                    if (activity != null) {
                        if (timePopup!!.isShowing()) {
                            timePopup!!.dismiss()
                        } else {
                            if (!TextUtils.isEmpty(startTime)) {
                                getView()?.findViewById<TextView?>(R.id.tvTime)?.setTextColor(
                                    ContextCompat.getColor(
                                        requireActivity(), R.color.c1color
                                    )
                                )
                                getView()?.findViewById<ImageView?>(R.id.imgTime)
                                    ?.setImageResource(R.mipmap.icon_triangle_up_pre)
                            } else {
                                getView()?.findViewById<TextView?>(R.id.tvTime)?.setTextColor(
                                    ContextCompat.getColor(
                                        requireActivity(), R.color.c34color
                                    )
                                )
                                getView()?.findViewById<ImageView?>(R.id.imgTime)
                                    ?.setImageResource(R.mipmap.icon_triangle_up_nor)
                            }

                            timePopup!!.showAsDropDown(getView()?.findViewById<RelativeLayout?>(R.id.rlClassify))

                            if (platformPopup != null) {
                                platformPopup!!.dismiss()
                            }

                            if (cityPopup != null) {
                                cityPopup!!.dismiss()
                            }
                            this.setShareButtonsVisible(false)
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }

        // 平台

        val llPlatform = getView()?.findViewById<LinearLayout?>(R.id.lyPlatform)
        if (llPlatform != null) {
            // Same toggle for platform; the attached check comes before the popup check here, with
            // the same effect.
            llPlatform.setOnClickListener { view ->
                if (activity != null) {
                    if (platformPopup != null) {
                        if (platformPopup!!.isShowing()) {
                            platformPopup!!.dismiss()
                        } else {
                            if (selectedPlatform != null) {
                                getView()?.findViewById<TextView?>(R.id.tvPlatform)
                                    ?.setTextColor(
                                        ContextCompat.getColor(
                                            requireActivity(), R.color.c1color
                                        )
                                    )
                                getView()?.findViewById<ImageView?>(R.id.imgPlatform)
                                    ?.setImageResource(R.mipmap.icon_triangle_up_pre)
                            } else {
                                getView()?.findViewById<TextView?>(R.id.tvPlatform)
                                    ?.setTextColor(
                                        ContextCompat.getColor(
                                            requireActivity(), R.color.c34color
                                        )
                                    )
                                getView()?.findViewById<ImageView?>(R.id.imgPlatform)
                                    ?.setImageResource(R.mipmap.icon_triangle_up_nor)
                            }

                            platformPopup!!.showAsDropDown(getView()?.findViewById<RelativeLayout?>(R.id.rlClassify))
                            if (cityPopup != null) {
                                cityPopup!!.dismiss()
                            }

                            if (timePopup != null) {
                                timePopup!!.dismiss()
                            }
                            this.setShareButtonsVisible(false)
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }

        // 更多热门活动
        val footerView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.footview_index_calendar, null)
        // Both views are inflated without a parent; the header is set up before it joins the
        // wrapper, so its views and city adapter exist once initUi returns.
        val headerView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.headview_index_calendar, null)
        initHeaderView(headerView)
        val manager = LinearLayoutManager(getActivity())
        getView()?.findViewById<RecyclerView?>(R.id.recyclerViewMore)?.setLayoutManager(manager)
        // The hot list and footer use the bean from JumpUrlUtil.copyJumpUrlBean, given hot-section
        // terms and resource and then a rebuilt spm, so their clicks carry that origin.
        val copyOriginData = JumpUrlUtil.copyJumpUrlBean(jumpUrlBean)

        copyOriginData.setOrigin_terms("更多热门活动")
        copyOriginData.setOrigin_resource("ns")
        copyOriginData.setOrigin_spm(JumpUrlUtil.buildOriginSpm(copyOriginData))

        val hotAdapter =
            CalendarWeekAdapter(
                requireActivity(),
                hotActivities,
                copyOriginData,
                "hotType"
            )
        // The wrapper puts the header before the hot items and the footer after them, so the whole
        // page is one list on recyclerViewMore and scrolling it moves the city list too.
        val wrapperAdapter = FooterWrapperAdapter(hotAdapter)
        wrapperAdapter.addHeaderView(headerView)
        wrapperAdapter.addFooterView(footerView)
        bindFooterClicks(footerView, copyOriginData)

        getView()?.findViewById<RecyclerView?>(R.id.recyclerViewMore)?.setAdapter(wrapperAdapter)

        // 滚动控制
        getView()?.findViewById<RecyclerView?>(R.id.recyclerViewMore)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Crossing 1500 in either direction posts one TopMenuShowEvent, and showTopMenu stops
            // repeats. Example: an offset of 1400 plus a dy of 200 gives 1600 and posts true once;
            // further scrolling down posts nothing until the offset falls to 1500 or less, which
            // posts false.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
                if (scrollOffset > 1500) {
                    if (!showTopMenu) {
                        RxBus.getDefault().post(TopMenuShowListener.TopMenuShowEvent(true))
                    }
                    showTopMenu = true
                } else {
                    if (showTopMenu) {
                        RxBus.getDefault().post(TopMenuShowListener.TopMenuShowEvent(false))
                    }
                    showTopMenu = false
                }
            }
        })

        // 解码分享图片并按尺寸采样压缩
        val shareBitmap: Bitmap?
        val bitmapInitial = BitmapFactory.decodeResource(
            getResources(),
            R.mipmap.icon_calendar_share_img
        )
        // Prepared once here with 335 and 267 and reused for every share tap.
        shareBitmap = BitmapUtils.decodeSampledShareBitmap(bitmapInitial, 335, 267)

        val shareView = getView()?.findViewById<ImageView?>(R.id.imgShare)
        if (shareView != null) {
            // Taps on the same view within 1000 ms of the last accepted one are dropped.
            val shareListener = ShareClickListener(shareView, 1000, this, shareBitmap)
            shareView.setOnClickListener(shareListener)
        }

        val communityView = getView()?.findViewById<ImageView?>(R.id.imgWechat)
        if (communityView != null) {
            val communityListener = CommunityClickListener(communityView, 1000, this)
            communityView.setOnClickListener(communityListener)
        }

        // A reload after an error shows the loader and restarts from the config request.
        this.setOnReloadListener { view ->
            showLoadingView()
            this@CalendarTabFragment.loadData()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * 拉取默认城市配置并触发首屏活动数据请求。
     */
    override fun loadData() {
        // The config request runs first so the default city is set before the first list request.
        ActivityRepository.getInstance()
            .fetchConfig(object :
                HttpCallBack<ConfigResponse?>() {
                override fun onResponse(response: ConfigResponse?, id: Int) {
                    if (response != null) {
                        val area = response.getArea()

                        // A city is preselected only when the config has an area with a non-empty
                        // name; otherwise selectedCity keeps its current value.
                        if (area != null && !TextUtils.isEmpty(area.getCityName())) {
                            selectedCity = CalendarCitySelectListener.CitySelection(
                                area.getCityName(),
                                area.getCityCode()
                            )
                            getView()?.findViewById<TextView?>(R.id.tvCity)
                                ?.setText(area.getCityName())
                        }
                    }

                    // The list is requested after the config whether or not it gave a city.
                    this@CalendarTabFragment.requestActivities()
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    super.onError(call, e, id)
                    // A failed config still loads the list without a preset city; the loader is
                    // dismissed here while that request is still running.
                    this@CalendarTabFragment.requestActivities()
                    dismissLoadingView()
                }
            })
    }

    /** onCreate. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so onFreshMessaeg receives tab events for the
        // fragment's whole life.
        RxBus.getDefault().register(this)
        val args = getArguments()
        if (args != null) {
            // originSpm replaces the nav data's spm only when both are present and the string is
            // non-empty.
            navData = args.getSerializable("navData") as MessageNavResponse?
            val originSpm = args.getString("originSpm", "")
            if (navData != null && !TextUtils.isEmpty(originSpm)) {
                navData!!.setOriginSpm(originSpm)
            }

            // jumpUrlBean exists only if this branch runs, so a fragment without arguments keeps
            // it null; buildOriginSpm is given the bean after module, page, resource and terms are
            // set.
            jumpUrlBean = JumpUrlBean()
            jumpUrlBean!!.setOrigin_module("b17")
            jumpUrlBean!!.setOrigin_page("p7")
            jumpUrlBean!!.setOrigin_resource("nr")
            jumpUrlBean!!.setOrigin_terms("当前城市活动")
            jumpUrlBean!!.setOrigin_spm(JumpUrlUtil.buildOriginSpm(jumpUrlBean))
        }
    }

    /** 生命周期管理-Destroyview. */
    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * 处理顶部 Tab 重复点击，将列表滚动到顶部。
     */
    @Subscribe
    override fun onFreshMessaeg(e: FreshMessListener.FreshMessEvent?) {
        // Only an event of type "activityCalendar" scrolls to the top, and only while attached;
        // scrollOffset is reset to match.
        if (this.isAdded()) {
            if (e != null && "activityCalendar" == e.type) {
                getView()?.findViewById<RecyclerView?>(R.id.recyclerViewMore)?.scrollToPosition(0)
                scrollOffset = 0
            }
        }
    }

    /**
     * 注销事件总线订阅。
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    /** 生命周期管理-Stop. */
    override fun onStop() {
        super.onStop()
        // Closes every popup so none is left open when the fragment stops.
        this.dismissPopups()
    }

    /**
     * 关闭所有弹出层的展示状态。
     */
    fun dismissPopups() {
        if (timePopup != null) {
            timePopup!!.dismiss()
        }
        if (platformPopup != null) {
            platformPopup!!.dismiss()
        }
        if (cityPopup != null) {
            cityPopup!!.dismiss()
        }
    }

    /** 返回当前 Fragment 对应的布局资源 id. */
    override fun getLayoutId(): Int {
        return R.layout.fragment_index_calendar_tab
    }

    companion object {
        /**
         * 静态工厂方法，创建并绑定导航数据。
         */
        @JvmStatic
        fun newInstance(messageNav: MessageNavResponse, originSpm: String): CalendarTabFragment {
            // The keys "navData" and "originSpm" must match those read in onCreate.
            val f = CalendarTabFragment()
            val args = Bundle()
            args.putSerializable("navData", messageNav)
            args.putString("originSpm", originSpm)
            f.setArguments(args)
            return f
        }
    }
}
