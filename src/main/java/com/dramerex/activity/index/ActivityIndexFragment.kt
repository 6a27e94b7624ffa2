/*
 * Builds the activity home tab from several independent request callbacks: a top banner, a
 * carousel of highlight activity cards with indicator dots, a flipper of starting activities,
 * theme sections, a tab-filtered recommendation list with a footer contact card, and a
 * subscription bar. loadData and the pull-to-refresh listener start the requests. Each callback
 * refills one of the list fields that initUi handed to the RecyclerView adapters, then calls
 * notifyDataSetChanged. Highlight cards are fetched one at a time through loadAdActivity,
 * loadActiveAd or loadSeriesAd and finishAdLoad, with adLoadGeneration discarding callbacks from
 * an older chain. A Handler task moves the carousel every 10 seconds, and RxBus delivers tab,
 * login and removal events to the @Subscribe overrides.
 */
package com.dramerex.activity.index

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.bgabanner.BGABanner

import com.alibaba.android.arouter.launcher.ARouter
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.dramerex.activity.adapter.ActivityMultiTypeAdapter
import com.dramerex.activity.adapter.ActivitySubjectAdapter
import com.dramerex.activity.adapter.PlatformTabAdapter
import com.dramerex.c.activity.ActivityRepository
import com.dramerex.arouter.ArouterKeys
import com.dramerex.tab.MainTab
import com.dramerex.data.activity.request.QiWeiAccountRequest
import com.dramerex.data.activity.response.ActivityDetailListResponse
import com.dramerex.data.activity.response.ActivityHomeRecomeResponse
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.data.activity.response.ActivitySubjectBean
import com.dramerex.data.activity.response.QiWeiResponse
import com.dramerex.data.activity.response.ThemeActivityListResponse
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.data.message.response.IndexTopResponse
import com.dramerex.adapter.TopCarouselAdapter
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.decoration.LinearItemDecoration
import com.dramerex.lib_common.glide.GlideApp
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.base.adapter.CommonAdapter
import com.dramerex.lib_common.recycler.adapter.wrapper.FooterWrapperAdapter
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.utils.DensityUtils2 as DensityUtil
import com.dramerex.lib_common.utils.preference.AppPreferenceManager as AppPreferences
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.FlashNewsResponse
import com.dramerex.lib_coremodel.bean.data.response.FormCompleteResponse
import com.dramerex.lib_coremodel.customview.CardSnapHelper
import com.dramerex.lib_coremodel.customview.recycler.CenterLayoutManager
import com.dramerex.lib_coremodel.dialog.ImagePopupDialog
import com.dramerex.lib_coremodel.events.IndexInformationRemoveListener
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.events.TabClickForRefreshListener
import com.dramerex.lib_coremodel.http.SystemRequest
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.AdContentConverter as AdvertisUtil
import com.dramerex.lib_coremodel.tracking.DateUtil
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.main.controller.Main2Activity
import com.dramerex.utils.GeneralClickUtils
import com.example.cifnews.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import okhttp3.Call

import org.json.JSONObject

class ActivityIndexFragment : BaseFragment(), TabClickForRefreshListener,
    LoginStateChangeListener,
    IndexInformationRemoveListener {
    /**
     * Set to true only by initTextIndicator, which runs when more than one card loaded, and reset
     * by finishAdLoad at the end of every chain; startAutoScroll posts nothing while it is false.
     */
    private var hasCard = false
    /**
     * Time in milliseconds of the last card exposure report. It stays 0 until trackAutoScroll or
     * the scroll listener sets it, and the listener compares it against 9 500 ms to label a scroll
     * manual or automatic.
     */
    private var lastScrollTime: Long = 0
    /**
     * Incremented each time an ad response starts a new card chain. loadActiveAd and loadSeriesAd
     * capture its value when they send a request and ignore the reply if it has changed since, so
     * a chain from an earlier refresh can neither add cards nor advance.
     */
    private var adLoadGeneration = 0
    /**
     * Latest contact account from loadQiweiAccount. It is null before the first reply and after
     * any null reply, and while it is null the footer add button ignores clicks.
     */
    private var qiWeiInfo: QiWeiResponse? = null
    /**
     * The footer views are looked up once in bindFooter and kept here so that later
     * loadQiweiAccount replies, which may arrive after any tab change, can fill them. They stay
     * null if bindFooter never ran, and the ?. calls then skip them.
     */
    private var footerSubscribeLayout: RelativeLayout? = null
    private var footerAvatarView: ImageView? = null
    private var footerNameView: TextView? = null
    private var footerSloganView: TextView? = null
    /**
     * Base tracking origin filled in by initOriginData. Most click handlers pass
     * JumpUrlUtil.copyJumpUrlBean(originData) with their own terms, while btMore, tvMoreActivity,
     * the footer links and the config image pass originData itself.
     */
    private var originData=JumpUrlBean()
    /**
     * Rotation ads for the top banner. The list is cleared on every non-null ad response, and the
     * showTopBanner click delegate reads it by position.
     */
    private val bannerList: ArrayList<AdvertisSystemResponse.AdvertisData.ContentsBean> =
        ArrayList()
    /**
     * Highlight cards shown in recyViewActivity, added in adActivityList order as each detail
     * request succeeds. Indicator dots, auto-scroll, tabIndex and exposure reports all index into
     * this list.
     */
    private val activityAdvertList: ArrayList<IndexTopResponse> = ArrayList()
    /**
     * The important_activity ads whose details are requested one after another. Its last index
     * tells finishAdLoad when the chain is complete.
     */
    private val adActivityList: ArrayList<AdvertisSystemResponse.AdvertisData.ContentsBean> =
        ArrayList()
    /**
     * Theme sections for recyThemeActive. initOtherData rebuilds them from the page modules, and
     * loadActivityShows then keeps only the entries that received activity data.
     */
    private val subjects: ArrayList<ActivitySubjectBean> = ArrayList()
    /**
     * Tabs above the recommendation list: a local "全部" entry at position 0, followed by the
     * platform list once it arrives.
     */
    private val activitySubjects: ArrayList<ActivitySubjectBean> = ArrayList()
    /**
     * Recommendation items shown in recyRecoment through the footer-wrapped adapter.
     * loadRecommends replaces them on every non-null reply.
     */
    private val recommendList: ArrayList<ActivityInfoBean> = ArrayList()
    /**
     * Origin tag shared by originData.origin and the page-view properties in trackPageView.
     */
    private val fromOriginTag="yggw_app_hdtab"


    /**
     * 显示banner
     */
    private fun showAdBanner(listAd: List<AdvertisSystemResponse.AdvertisData.ContentsBean>) {
        // Returns before touching any view when the fragment is detached, because the Glide loads
        // and requireActivity below need an attached activity.
        if (activity==null||!isAdded){return}
        // The banner gets only image URLs, and the click delegate maps a position back to listAd.
        // Both lists are therefore in the same order and of the same size.
        val imgPaths: MutableList<String?> = java.util.ArrayList()
        for (bean in listAd) {
            imgPaths.add(bean.imgUrl)
        }
        (view?.findViewById<View>(R.id.bgbanner) as BGABanner?)?.setAdapter { bannerContainer: BGABanner?, itemView: View?, model: Any?, position: Int ->
            //，然后在这个回调里面，添加加载图片的代码
            if (itemView == null) return@setAdapter
            // Checked again for each item because the banner binds images lazily, possibly after
            // the fragment has been detached.
            if (activity==null||!isAdded)return@setAdapter
            GlideApp.with(activity!!).load(model as String?).fitCenter()
                .into(itemView as ImageView)
        }
        (view?.findViewById<View>(R.id.bgbanner) as BGABanner?)
            ?.setDelegate { banner: BGABanner?, itemView: View?, model: Any?, position: Int ->
                val response = listAd[position]
                // A fresh origin tagged "图片推广位" is built on each click rather than once for the
                // whole banner.
                val fromOrigin=copyOriginWithTerms("图片推广位")

                // The ad's action, image and link go to GeneralClickUtils, which decides where to
                // navigate; this fragment only supplies the origin.
                GeneralClickUtils.buttonClick(requireActivity(),
                    response.action,
                    response.imgUrl,
                    response.linkUrl,
                    fromOrigin,
                    null
                )
            }
        (view?.findViewById<View>(R.id.bgbanner) as BGABanner?)?.setData(imgPaths, null)
        // With fewer than two images autoplay is turned off so a single ad stays still; an empty
        // list also takes this branch.
        if (imgPaths.size < 2) {
            (view?.findViewById<View>(R.id.bgbanner) as BGABanner?)?.setAutoPlayAble(false)
        }
    }

    /**
     * Works on the result of JumpUrlUtil.copyJumpUrlBean rather than on originData directly.
     * origin_spm is rebuilt after origin_terms is set, so buildOriginSpm sees the new terms.
     */
    fun copyOriginWithTerms(originTerms: String): JumpUrlBean {
        val serializable = JumpUrlUtil.copyJumpUrlBean(originData)
        serializable.origin_terms=originTerms
        serializable.origin_spm=JumpUrlUtil.buildOriginSpm(serializable)
        return serializable
    }

    /**
     * 显示顶部banner
     */
    private fun showTopBanner() {
        // Writes to the same bgbanner view as showAdBanner, so whichever runs last replaces the
        // adapter, the click delegate and the data. loadAdvertisements calls this method after
        // showAdBanner whenever rotation ads exist.
        val imgPaths: MutableList<String?> = java.util.ArrayList()
        for (bean in bannerList) {
            imgPaths.add(bean.imgUrl)
        }
        (view?.findViewById<View>(R.id.bgbanner) as BGABanner?)?.setAdapter { bannerContainer: BGABanner?, itemView: View?, model: Any?, position: Int ->
            //，然后在这个回调里面，添加加载图片的代码
            if (itemView == null) return@setAdapter
            if (activity == null || !isAdded) return@setAdapter
            GlideApp.with(activity!!).load(model as String?).fitCenter()
                .into(itemView as ImageView)
        }
        // Unlike showAdBanner, the origin here is built once per call, with terms "顶部轮播" and
        // resource "na", and every click on the banner shares it.
        val fromOrigin = JumpUrlUtil.copyJumpUrlBean(originData)
        fromOrigin.origin_terms = "顶部轮播"
        fromOrigin.origin_resource = "na"
        fromOrigin.origin_spm = JumpUrlUtil.buildOriginSpm(fromOrigin)
        (view?.findViewById<View>(R.id.bgbanner) as BGABanner?)
            ?.setDelegate { bannerContainer, itemView, model, position ->
                val response = bannerList[position]
                // bannerList is read at click time, so a click uses the list as last refilled,
                // which matches the image paths set in the same call.
                GeneralClickUtils.buttonClick(requireActivity(),
                    response.action,
                    response.imgUrl,
                    response.linkUrl,
                    fromOrigin,
                    null
                )
            }
        (view?.findViewById<View>(R.id.bgbanner) as BGABanner?)?.setData(imgPaths, null)
        // Same rule as in showAdBanner: fewer than two rotation images disables autoplay.
        if (imgPaths.size < 2) {
            (view?.findViewById<View>(R.id.bgbanner) as BGABanner?)?.setAutoPlayAble(false)
        }
    }

    /**
     * 初始化指示点
     */
    private fun initTextIndicator() {
        // Indicator dots are built only while attached, because the TextViews and the dp
        // conversion need the activity.
        if (!this.isAdded || activity == null) return
        // The host is told the card count only when it is a Main2Activity; any other host is
        // skipped.
        if (activity is Main2Activity) {
            (activity as Main2Activity?)!!.tabIndex=activityAdvertList.size
        }
        // Setting hasCard here, before startAutoScroll at the end, is what lets the carousel begin
        // cycling.
        hasCard = true
        (view?.findViewById<View>(R.id.lyCardIndicator) as LinearLayout?)?.removeAllViews()
        // Old dots are removed first, so one dot is built per card in activityAdvertList. With
        // three cards there are three children, whose indices the scroll listener uses.
        for (i in activityAdvertList.indices) {
            val textView = TextView(activity)
            // Each dot is 8 dp wide and 4 dp high, converted to pixels; the 10 passed to
            // setMargins is a raw pixel gap on the right.
            val params = LinearLayout.LayoutParams(
                DensityUtil.dip2px(
                    activity!!, 8.0f
                ), DensityUtil.dip2px(activity!!, 4.0f)
            )
            params.setMargins(0, 0, 10, 0)
            textView.layoutParams = params
            // Dot 0 starts highlighted to match the first card; the scroll listener moves the
            // highlight once the list settles elsewhere.
            if (i == 0) {
                textView.setBackgroundResource(R.drawable.c1_conner40_bg)
            } else {
                textView.setBackgroundResource(R.drawable.shape_c1_trans90_cor20)
            }
            (view?.findViewById<View>(R.id.lyCardIndicator) as LinearLayout?)?.addView(textView)
        }
        // Starts the 10-second cycle now that hasCard is true. startAutoScroll also clears any
        // earlier pending step.
        startAutoScroll()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_activity_index
    }

    /**
     * The loading view stays up until the ad request finishes; loadAdvertisements dismisses it in
     * both its success and error callbacks.
     */
    override fun initUi() {
        showLoadingView()
        (view?.findViewById<View>(R.id.swipeToLoadLayout) as SwipeToLoadLayout?)?.setOnRefreshListener {
            // A pull-to-refresh reloads the ads, page modules and flipper, but not the tabs,
            // recommendations or form check. The pending carousel step is cancelled first, and
            // initTextIndicator restarts the cycle once a new chain ends with more than one card.
            stopAutoScroll()
            loadAdvertisements()
            initOtherData()
            loadActivityFlipper()
        }
        (view?.findViewById<View>(R.id.lyTopSubscribe) as LinearLayout?)?.setOnClickListener { view: View? ->
            if (AppPreferences.getInstance().isLogin()) {
                // Setting isLogin makes the next onResume run initFormComplete once more, so the
                // bar's visibility is rechecked after the subscription page.
                isLogin = true
                subscribe()
            }else{
                // Logged-out users go to the login route with originData under "fliterBean".
                // onLoginStateChange later reruns the form check when a login event arrives.
                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", originData).navigation(context)
            }
        }
        (view?.findViewById<View>(R.id.tv_official) as TextView?)?.setOnClickListener { view: View? ->
            val jumpOrigin=copyOriginWithTerms("宫格_平台官方")
            // The mini-program link takes its origin and spm query values from the copied origin,
            // and the filter route receives the same origin object as a serializable extra.
            val jumpUrl = "cifnewsapp://openwith?miniLink=pages%2Fall%2Fall%3Fptype%3Dactivity%26key%3Dactivity&ghId=gh_000000000000&origin="+jumpOrigin.origin+"&spm="+jumpOrigin.origin_spm
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", jumpUrl).withSerializable(ArouterKeys.JUMP_ORIGIN, jumpOrigin).navigation(activity)
            // Every grid shortcut reports a click with the position "宫格位置" and its own element
            // name.
            trackElementClick("平台官方", "宫格位置")
        }
        (view?.findViewById<View>(R.id.tv_shop) as TextView?)?.setOnClickListener { view: View? ->
            val jumpOrigin=copyOriginWithTerms("宫格_招商季")
            // Same pattern as tv_official, with its own mini-program page and terms "宫格_招商季".
            val jumpUrl = "cifnewsapp://openwith?miniLink=pages/global-store/global-store&ghId=gh_000000000000&origin="+jumpOrigin.origin+"&spm="+jumpOrigin.origin_spm
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", jumpUrl).withSerializable(ArouterKeys.JUMP_ORIGIN, jumpOrigin).navigation(activity)
            trackElementClick("招商季", "宫格位置")
        }
        (view?.findViewById<View>(R.id.tv_calendar) as TextView?)?.setOnClickListener { view: View? ->
            val jumpOrigin=copyOriginWithTerms("宫格_活动日历")
            // Same pattern again, with the activity calendar terms "宫格_活动日历".
            val jumpUrl = "cifnewsapp://openwith?miniLink=pages/all/all&ghId=gh_000000000000&origin="+jumpOrigin.origin+"&spm="+jumpOrigin.origin_spm
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", jumpUrl).withSerializable(ArouterKeys.JUMP_ORIGIN, jumpOrigin).navigation(activity)
            trackElementClick("活动日历", "宫格位置")
        }
        (view?.findViewById<View>(R.id.tvAllMenu) as TextView?)?.setOnClickListener { view: View? ->
            val jumpOrigin=copyOriginWithTerms("宫格_全部活动")
            // Same pattern, with the all-activities terms "宫格_全部活动" and a fully encoded page path.
            val jumpUrl = "cifnewsapp://openwith?miniLink=%2Fpages%2Fall%2Fall%3Fptype%3Dactivity&ghId=gh_000000000000&origin="+jumpOrigin.origin+"&spm="+jumpOrigin.origin_spm
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", jumpUrl).withSerializable(ArouterKeys.JUMP_ORIGIN, jumpOrigin).navigation(activity)
            trackElementClick("全部活动", "宫格位置")
        }
        // This manager is captured by the scroll listener below, which asks it for the first
        // visible card.
        val layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        (view?.findViewById<View>(R.id.recyViewActivity) as RecyclerView?)?.setLayoutManager(
            layoutManager
        )
        CardSnapHelper().attachToRecyclerView(
            view?.findViewById<RecyclerView>(
                R.id.recyViewActivity
            )
        )

        // This origin also replaces origin itself, not only terms and resource. It is built once
        // and passed to TopCarouselAdapter together with the activityAdvertList that the card
        // loaders fill.
        val jumperOrigin=JumpUrlUtil.copyJumpUrlBean(originData)
        jumperOrigin.origin_terms="重点活动运营位"
        jumperOrigin.origin_resource="nb"
        jumperOrigin.origin="activity_key_app_hd"
        jumperOrigin.origin_spm=JumpUrlUtil.buildOriginSpm(jumperOrigin)

        (view?.findViewById<View>(R.id.recyViewActivity) as RecyclerView?)?.setAdapter(
            TopCarouselAdapter(requireActivity(), activityAdvertList,jumperOrigin,"ACTIVITY_INDEX")
        )

        //滚动监听
        (view?.findViewById<View>(R.id.recyViewActivity) as RecyclerView?)?.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Runs when the card list comes to rest, whether from a swipe or an auto-scroll
                // step. It moves the highlighted dot and reports one exposure for the card now in
                // view.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // With one card or none there are no dots to move and no scrolling to report.
                    if (activityAdvertList.size <= 1) return
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The modulo keeps the index inside the list; with 3 cards and first
                        // visible position 1, the index is 1.
                        var index = layoutManager.findFirstVisibleItemPosition() % activityAdvertList.size
                        // When the list cannot scroll further right, the last card is treated as
                        // current even if an earlier card is still partly visible first; with 3
                        // cards the index becomes 2.
                        if (!ViewCompat.canScrollHorizontally(recyclerView, 1)) {
                            index = activityAdvertList.size - 1
                        }
                        // Guards against an index past the list and against the indicator layout
                        // being absent, for example before the dots exist.
                        if (activityAdvertList.size > index && view?.findViewById<View?>(R.id.lyCardIndicator) != null) {
                            for (j in activityAdvertList.indices) {
                                // getChildAt returns null for an index that has no dot yet, and
                                // the ?. calls below then skip it.
                                val indexTag = (view?.findViewById<View>(R.id.lyCardIndicator) as LinearLayout?)!!.getChildAt(
                                    j
                                )
                                if (j == index) {
                                    indexTag?.setBackgroundResource(R.drawable.c1_conner40_bg)
                                } else {
                                    indexTag?.setBackgroundResource(R.drawable.shape_c1_trans90_cor20)
                                }
                            }
                            val response = activityAdvertList[index]
                            var activityId = 0
                            // The card id falls back to 0 when a card has no advert or activity
                            // data, so the exposure still goes out with item id "0".
                            if (response.activityAdvertBean != null && response.activityAdvertBean.activityInfoBean != null) {
                                val activityInfoBean =
                                    response.activityAdvertBean.activityInfoBean
                                activityId = activityInfoBean?.id ?: 0
                            }
                            // The exposure uses the same zero-based index as the dots;
                            // buildActivityAdBean turns it into a one-based position label.
                            val activityBean = buildActivityAdBean(activityId ,index)

                            // An exposure less than 9 500 ms after the previous one is labeled
                            // manual. Auto-scroll steps are posted 10 000 ms apart, so they
                            // normally land past that mark. While lastScrollTime is still 0, a
                            // report is labeled automatic.
                            if (lastScrollTime > 0 && System.currentTimeMillis() - lastScrollTime < 9500) {
                                activityBean.`$element_name`="手动滑动"
                            } else {
                                activityBean.`$element_name`="自动滑动"
                            }
                            // Series cards replace item type t19, set by buildActivityAdBean, with
                            // t50.
                            if (response.type.equals("SERIESADVERT")) {
                                activityBean.setItem_type("t50")
                            }


                            TrackManager.getInstance().trackExposure(activityBean)
                            // Stored after every report, so the next settle is timed from this
                            // one.
                            lastScrollTime = System.currentTimeMillis()
                        }
                    }
                }
            })
        (view?.findViewById<View>(R.id.recyViewActivity) as RecyclerView?)?.setOnTouchListener(
            object : View.OnTouchListener {
                // Dragging cancels the pending step, and lifting the finger schedules a fresh
                // 10-second wait. Returning false leaves the gesture to the RecyclerView, so
                // swiping still works.
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View, event: MotionEvent?): Boolean {
                    if (event != null) {
                        if (event.action == MotionEvent.ACTION_UP) {
                            Log.e("onTouchEvent", "放开")
                            startAutoScroll()
                        } else if (event.action == MotionEvent.ACTION_MOVE) {
                            Log.e("onTouchEvent", "移动")
                            stopAutoScroll()
                        }
                    }
                    return false
                }
            })
        // The theme list is set up only with an activity present. Its adapter gets the subjects
        // list, which initOtherData and loadActivityShows refill later.
        if (activity != null) {
            (view?.findViewById<View>(R.id.recyThemeActive) as RecyclerView?)?.setLayoutManager(
                LinearLayoutManager(
                    activity
                )
            )
            // The theme origin has terms "活动主题" and resource "nc"; it is built once here and
            // shared by every theme item.
            val jumperOrigin=JumpUrlUtil.copyJumpUrlBean(originData)
            jumperOrigin.origin_terms="活动主题"
            jumperOrigin.origin_resource="nc"
            jumperOrigin.origin_spm=JumpUrlUtil.buildOriginSpm(jumperOrigin)
            (view?.findViewById<View>(R.id.recyThemeActive) as RecyclerView?)?.setAdapter(
                ActivitySubjectAdapter(requireActivity(), subjects,jumperOrigin)
            )
        }
        (view?.findViewById<View>(R.id.btMore) as TextView?)?.setOnClickListener {
            // btMore passes originData without copying and sends no click report, unlike
            // tvMoreActivity below.
            val jumpUrl = "cifnewsapp://openwith?miniLink=pages/all/all&ghId=gh_000000000000&origin="+originData.origin+"&spm="+originData.origin_spm
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", jumpUrl).withSerializable(ArouterKeys.JUMP_ORIGIN, originData).navigation(activity)
        }
        (view?.findViewById<View>(R.id.tvMoreActivity) as TextView?)?.setOnClickListener {
            val jumpUrl = "cifnewsapp://openwith?miniLink=pages/all/all&ghId=gh_000000000000&origin="+originData.origin+"&spm="+originData.origin_spm
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", jumpUrl).withSerializable(ArouterKeys.JUMP_ORIGIN, originData).navigation(activity)
            // tvMoreActivity opens the same page as btMore but also reports "更多" under "为您推荐".
            trackElementClick("更多", "为您推荐")
        }

        // Without an activity, the tab row and the recommendation list below are never set up.
        if (activity == null) return

        //初始化tab
        val tabLayoutManager = CenterLayoutManager(
            activity,
            RecyclerView.HORIZONTAL, false
        )
        (view?.findViewById<View>(R.id.recyclerviewTab) as RecyclerView?)?.setLayoutManager(
            tabLayoutManager
        )
        // The tab adapter shows activitySubjects, which initTab fills with "全部" first and the
        // platforms after it.
        val tabAdapter=PlatformTabAdapter(requireActivity(), activitySubjects)
        (view?.findViewById<View>(R.id.recyclerviewTab) as RecyclerView?)?.setAdapter(
            tabAdapter
        )


        tabAdapter.setOnItemClickListener(object : CommonAdapter.OnItemClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemClick(itemView: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                // A tab click highlights the tab, centers it through CenterLayoutManager, and
                // reloads both the recommendations and the footer contact for that tab's id.
                // loadRecommends sends an empty key for ids of 0 or less.
                tabAdapter.setSelectedPosition(position)
                // smoothScrollToPosition receives a freshly created RecyclerView.State rather than
                // the list's own state.
                tabLayoutManager.smoothScrollToPosition((view?.findViewById<View>(R.id.recyclerviewTab) as RecyclerView?), RecyclerView.State(),
                    position
                )
                tabAdapter.notifyDataSetChanged()
                loadRecommends(activitySubjects[position].id)
                trackElementClick(activitySubjects[position].title, "为您推荐")
            }

            // Long presses are not consumed, so they fall through to normal handling.
            override fun onItemLongClick(itemView: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }
        } )

        (view?.findViewById<View>(R.id.recyRecoment) as RecyclerView?)?.setLayoutManager(
            LinearLayoutManager(activity)
        )
        (view?.findViewById<View>(R.id.recyRecoment) as RecyclerView?)?.addItemDecoration(
            LinearItemDecoration(
                DensityUtil.dip2px(
                    activity, 10f
                ), DensityUtil.dip2px(activity, 10f), ContextCompat.getColor(
                    requireActivity(), R.color.c11color
                ), LinearLayout.VERTICAL
            )
        )

        // The recommendation origin replaces origin and sets terms "为您推荐" and resource "nd";
        // ActivityMultiTypeAdapter gets this one object for all items.
        val jumpOrigin=JumpUrlUtil.copyJumpUrlBean(originData)
        jumpOrigin.origin_terms="为您推荐"
        jumpOrigin.origin_resource="nd"
        jumpOrigin.origin="yggw_app_hd_home_tuijian"
        jumpOrigin.origin_spm=JumpUrlUtil.buildOriginSpm(jumpOrigin)

        val recommendAdapter =
            ActivityMultiTypeAdapter(requireActivity(), recommendList,jumpOrigin)
        // The recommendation adapter is wrapped so that a single footer view follows the list
        // items. bindFooter runs on that footer before it is added, storing the views that
        // loadQiweiAccount fills later.
        val adapter_ = FooterWrapperAdapter<Any>(recommendAdapter)
        // The footer is inflated without a parent, so the wrapper adapter decides its layout
        // params when it attaches the view.
        val footRecomme = LayoutInflater.from(activity).inflate(R.layout.foot_activity_home_recome, null)
        bindFooter(footRecomme)
        adapter_.addFootView(footRecomme)
        (view?.findViewById<View>(R.id.recyRecoment) as RecyclerView?)?.setAdapter(adapter_)
    }

    /**
     * Starts five independent requests whose callbacks each update their own views, so their order
     * does not matter. Only this path runs initFormComplete and initTab, which means a
     * pull-to-refresh leaves the tabs, recommendations and subscription bar as they are.
     */
    override fun loadData() {
        loadAdvertisements()
        initOtherData()
        initFormComplete()
        loadActivityFlipper()
        initTab()
    }

    /**
     * Builds the spm from module and page joined by a dot, giving "b17.p1". This runs in onCreate,
     * ahead of initUi, which needs the fragment's view, and ahead of every handler that copies or
     * passes originData.
     */
    private fun initOriginData() {
        originData.setOrigin_module("b17")
        originData.setOrigin_page("p1")
        originData.setOrigin(fromOriginTag)
        originData.setOrigin_spm("${originData.origin_module}.${originData.origin_page}")
    }

    /**
     * The flipper is emptied first, so repeated loads replace its items instead of stacking them.
     */
    @SuppressLint("SetTextI18n")
    private fun showActivityFlipper(activities: List<ActivityInfoBean>) {
        (view?.findViewById<View>(R.id.viewFlipper) as ViewFlipper?)?.removeAllViews()
        // The flipper's origin replaces only origin, keeping the spm copied from originData; every
        // item shares it.
        val jumpOrigin=JumpUrlUtil.copyJumpUrlBean(originData)
        jumpOrigin.origin="yggw_app_hd_home_recommend1"
            for (activityInfoBean in activities) {
                // Items are skipped when the fragment has no activity, because inflating the item
                // layout needs one.
                if (activity==null){
                    continue
                }
                val view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_activity_viewflipper, null)
                val day = view.findViewById<TextView>(R.id.day)
                val addressDate = view.findViewById<TextView>(R.id.tvDateAddress)
                (view.findViewById<View>(R.id.tvTitle) as TextView).text = activityInfoBean.title
                // startTime is parsed once for the time string here and again for the
                // date-and-week text, which is joined to the city with " | ".
                val startString: String = DateUtil.formatH_m(DateUtil.parseTime(activityInfoBean.startTime))
                addressDate.text = DateUtil.formatDateToMDAndWeek(DateUtil.parseTime(activityInfoBean.startTime)) + " | " + activityInfoBean.city
                // subleDay compares today's formatted date with startString. A positive result
                // shows the countdown with that number of days on a green badge; zero or less
                // shows "活动进行中" on a red badge.
                val suble: Int = DateUtil.subleDay(DateUtil.formatDateNow(), startString)
                if (suble > 0) {
                    day.text = "倒计时 $suble 天"
                    day.setBackgroundResource(R.drawable.green_quest_cor2_bg)
                } else {
                    day.text = "活动进行中"
                    day.setBackgroundResource(R.drawable.shape_red_cor2)
                }
                // Each item opens the activity page with its id in an encoded itemId query and
                // reports a t19 item click for that id.
                view.setOnClickListener { v: View? ->
                    val jumpUrl = "cifnewsapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D" + activityInfoBean.id+"&ghId=gh_000000000000&origin="+jumpOrigin.origin+"&spm="+jumpOrigin.origin_spm
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", jumpUrl).withSerializable(ArouterKeys.JUMP_ORIGIN, jumpOrigin).navigation(context)
                    trackItemClick("活动推荐", "推荐模块", activityInfoBean.id)
                }
                (this.view?.findViewById<View>(R.id.viewFlipper) as ViewFlipper?)?.addView(view)
            }
        // A single item is not flipped. With two or more, the flipper keeps its layout-defined
        // behavior.
        if (activities.size == 1) {
            (view?.findViewById<View>(R.id.viewFlipper) as ViewFlipper?)?.stopFlipping()
        }
    }

    /**
     * 点击上报
     */
    private fun trackElementClick(name: String?, position: String?) {
        // Click reports share module b17, page type p1 and the page title; name and position
        // identify the element that was tapped.
        val bean = SystemAdBean()
        bean.setBusiness_module("b17")
        bean.setPage_type("p1")
        bean.`$title` = "跨境活动吧"
        bean.`$element_name` = name
        bean.`$element_position` = position
        TrackManager.getInstance().trackClick(bean)
    }

    /**
     * 点击上报
     */
    private fun trackItemClick(name: String, position: String, itemId: Int) {
        // Same fields as trackElementClick, plus item type t19 and the item id as a string, for
        // clicks on a specific activity.
        val bean = SystemAdBean()
        bean.setBusiness_module("b17")
        bean.setPage_type("p1")
        bean.`$title` = "跨境活动吧"
        bean.`$element_name` = name
        bean.`$element_position` = position
        bean.setItem_type("t19")
        bean.setItem_id(itemId.toString())
        TrackManager.getInstance().trackClick(bean)
    }

    /**
     * 页面浏览上报
     */
    private fun trackPageView() {
        // The page view goes straight to SensorsDataAPI as a screen view with no screen name. Its
        // properties repeat the module, page type and origin tag used by the click reports.
        val properties = JSONObject()
        properties.put("\$title", "跨境活动吧").put("business_module", "b17")
            .put("page_terms", "app首页_活动").put("origin", fromOriginTag).put("page_type", "p1")
            .put("device_type", "android")
        SensorsDataAPI.sharedInstance().trackViewScreen(null, properties)
    }

    /**
     * 自动滚动上报
     */
    private fun trackAutoScroll() {
        // Reports the first card after a chain completes; finishAdLoad calls it only when
        // activityAdvertList has at least one card. Because lastScrollTime is set here, a swipe
        // within 9 500 ms afterwards is labeled manual.
        val response = activityAdvertList[0]
        val activityBean = buildActivityAdBean(response.activityAdvertBean.activityInfoBean.id, 0)
        activityBean.`$element_name` = "自动滑动"
        if (response.type.equals("SERIESADVERT")) {
            activityBean.setItem_type("t50")
        }
        TrackManager.getInstance().trackExposure(activityBean)
        lastScrollTime = System.currentTimeMillis()
    }

    /**
     * 请求活动列表
     */
    private fun loadActiveAd(contentsBean: AdvertisSystemResponse.AdvertisData.ContentsBean, index: Int) {
        // Captures the generation current when the request starts. If a newer ad response bumps
        // adLoadGeneration in the meantime, this callback does nothing and the old chain simply
        // ends.
        val generation = adLoadGeneration
        ActivityRepository.getInstance().fetchActivityDetail(contentsBean.resourceId, object :
            HttpCallBack<ActivityDetailListResponse?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: ActivityDetailListResponse?, id: Int) {
                if (generation != adLoadGeneration) return
                // Only the first detail entry is used. A null or empty reply adds no card but
                // still moves the chain on through finishAdLoad.
                if (response != null && response.data != null && response.data.isNotEmpty()) {
                    val data = response.data[0]
                    // A detail with status "END" adds no card and hides rlAdvert. When the chain
                    // ends with cards in the list, finishAdLoad shows rlAdvert again.
                    if (data.status != "END") {
                        (view?.findViewById<View>(R.id.rlAdvert) as LinearLayout?)?.visibility =
                            View.VISIBLE
                        // Each loaded activity is wrapped as an IndexTopResponse of type
                        // "ACTIVITYADVERT" that keeps both the detail and its source ad, which is
                        // the shape TopCarouselAdapter and the scroll listener read.
                        val response = IndexTopResponse()
                        val bean = IndexInformationResponse.IndexActivityAdvertBean()
                        bean.activityInfoBean = data
                        bean.contentsBean = contentsBean
                        response.type = "ACTIVITYADVERT"
                        response.activityAdvertBean = bean
                        activityAdvertList.add(response)
                    } else {
                        (view?.findViewById<View>(R.id.rlAdvert) as LinearLayout?)?.visibility =
                            View.GONE
                    }
                }
                // Called for every reply whose generation still matches, so the chain moves on
                // whether or not a card was added.
                finishAdLoad(index)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                // Errors also move the chain on, so one failed request does not stop later cards
                // from loading. An outdated generation ends the chain instead.
                if (generation == adLoadGeneration) finishAdLoad(index)
            }
        })
    }

    /**
     * 最后一个运营位请求结束后刷新卡片，否则请求下一个
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun finishAdLoad(index: Int) {
        // Only the call for the last index refreshes the cards; earlier indices go on to
        // loadAdActivity for the next one. Requests therefore run one after another and cards keep
        // adActivityList order. With three ads, indices 0 and 1 move on to 1 and 2, and index 2
        // refreshes.
        if (index == adActivityList.size - 1) {
            // hasCard is reset so that auto-scroll stays off until initTextIndicator sets it
            // again; a chain ending with one card never sets it.
            hasCard = false
            // Needs the indicator layout, rlAdvert, the card list and its adapter, plus at least
            // one loaded card. Otherwise the whole card block is hidden.
            if (view?.findViewById<View?>(R.id.lyCardIndicator) != null && view?.findViewById<View?>(
                    R.id.rlAdvert
                ) != null && view?.findViewById<View?>(R.id.recyViewActivity) != null && view?.findViewById<RecyclerView>(
                    R.id.recyViewActivity
                )!!
                    .getAdapter() != null && activityAdvertList.isNotEmpty()
            ) {
                view?.findViewById<RecyclerView>(R.id.recyViewActivity)!!
                    .getAdapter()?.notifyDataSetChanged()
                (view?.findViewById<View>(R.id.rlAdvert) as LinearLayout?)?.visibility =
                    View.VISIBLE
                // Dots are shown only for two or more cards. With exactly one, the dots are hidden
                // and the host still receives the count of 1.
                if (activityAdvertList.size > 1) {
                    (view?.findViewById<View>(R.id.lyCardIndicator) as LinearLayout?)?.visibility =
                        View.VISIBLE
                    initTextIndicator()
                } else {
                    (view?.findViewById<View>(R.id.lyCardIndicator) as LinearLayout?)?.visibility =
                        View.GONE
                    (activity as? Main2Activity)?.tabIndex = activityAdvertList.size
                }
                // One exposure is reported for the first card once the refreshed list is in place.
                trackAutoScroll()
            } else {
                (view?.findViewById<View>(R.id.rlAdvert) as LinearLayout?)?.visibility =
                    View.GONE
            }
        } else {
            loadAdActivity(index + 1)
        }
    }

    /**
     * The position is zero-based and origin_terms is one-based: index 0 gives "位置1", index 2 gives
     * "位置3". Item type defaults to t19, and callers may override it for series cards.
     */
    private fun buildActivityAdBean(itemId: Int, position: Int): SystemAdBean {
        val activityBean = SystemAdBean()
        activityBean.setBusiness_module("b17")
        activityBean.`$title` = "重点活动运营位"
        activityBean.setPage_type("p1")
        activityBean.setItem_type("t19")
        activityBean.setItem_id(itemId.toString())
        activityBean.setOrigin_terms("位置" + (position + 1))
        return activityBean
    }

    /**
     * Shared by the footer exposure and the add-button click. The click adds an element name
     * before reporting.
     */
    private fun buildFooterAdBean(): SystemAdBean {
        val bean = SystemAdBean()
        bean.setBusiness_module("b17")
        bean.setPage_type("p1")
        bean.`$title` = "跨境活动吧"
        bean.`$element_position` = "首页底部企微"
        return bean
    }

    /**
     * 请求系列活动列表
     */
    private fun loadSeriesAd(contentsBean: AdvertisSystemResponse.AdvertisData.ContentsBean, index: Int) {
        // Same generation check and chain step as loadActiveAd. A series adds a card only when it
        // has at least one child, and a reply without children leaves rlAdvert's visibility
        // unchanged.
        val generation = adLoadGeneration
        ActivityRepository.getInstance().fetchSeriesDetail(contentsBean.resourceId, object :
            HttpCallBack<ActivityInfoBean?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(data: ActivityInfoBean?, id: Int) {
                if (generation != adLoadGeneration) return
                if (data?.children?.isNotEmpty() == true) {
                    (view?.findViewById<View>(R.id.rlAdvert) as LinearLayout?)?.visibility =
                        View.VISIBLE
                    val response = IndexTopResponse()
                    val bean = IndexInformationResponse.IndexActivityAdvertBean()
                    bean.activityInfoBean = data
                    bean.contentsBean = contentsBean
                    // Series cards are tagged "SERIESADVERT", which the scroll listener and
                    // trackAutoScroll check to switch the item type to t50.
                    response.type = "SERIESADVERT"
                    response.activityAdvertBean = bean
                    activityAdvertList.add(response)
                }
                finishAdLoad(index)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                if (generation == adLoadGeneration) finishAdLoad(index)
            }
        })
    }

    /**
     * Out-of-range indices end the chain silently. A resourceType other than "ACTIVE" or "SERIES"
     * is skipped by passing its index straight to finishAdLoad.
     */
    private fun loadAdActivity(index: Int) {
        if (adActivityList.size <= index) {
            return
        }
        val bean = adActivityList[index]
        // Every branch ends in finishAdLoad for this index, either directly or from a request
        // callback, so the chain always reaches the next index or the final refresh.
        if (bean.resourceType.equals("ACTIVE")) {
            loadActiveAd(bean, index)
        } else if (bean.resourceType.equals("SERIES")) {
            loadSeriesAd(bean, index)
        } else {
            finishAdLoad(index)
        }
    }

    private fun initTab() {
        // The tabs are cleared and the local "全部" entry is added first, so it stays at position 0.
        // Platforms are appended when the request returns.
        activitySubjects.clear()
        var activityBean = ActivitySubjectBean()
        activityBean.title = "全部"
        activitySubjects.add(activityBean)
        ActivityRepository.getInstance().fetchPlatformList(false, object :
            HttpCallBack<MutableList<ActivitySubjectBean>?>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onResponse(response: MutableList<ActivitySubjectBean>?, id: Int) {
                // A null or empty platform reply leaves only "全部" and does not notify the adapter.
                if (response != null && response.isNotEmpty()) {
                    activitySubjects.addAll(response)
                    (view?.findViewById<View>(R.id.recyclerviewTab) as RecyclerView?)?.adapter
                        ?.notifyDataSetChanged()
                }
            }
        })
        // The unfiltered recommendations load immediately with -1, which loadRecommends turns into
        // an empty key, without waiting for the platform list.
        loadRecommends(-1)
    }

    /**
     * 请求广告
     */
    private fun loadAdvertisements() {

        // Requests the activity_index ad slots with empty extra parameters.
        // AdvertisUtil.filterContents splits the single response into rotation banner, exposure
        // banner and important_activity cards.
        SystemRequest.getInstance()?.getSystemAdvertis("activity_index", "","", object :
            HttpCallBack<AdvertisSystemResponse?>() {
            override fun onResponse(response: AdvertisSystemResponse?, id: Int) {
                if (response != null) {
                    // bannerList is cleared for every non-null response, including one whose data
                    // is null.
                    bannerList.clear()
                    val adsData = response.data
                    if (adsData != null) {
                        // Rotation ads are filtered with a 1125 by 450 size and become the top
                        // banner.
                        val list =
                            AdvertisUtil.filterContents(SystemAdRequest("rotation", "", 1125.0, 450.0, adsData))
                        if (list != null) {
                            bannerList.addAll(list)
                        }

                        // Exposure ads are filtered with a 1065 by 355 size. When there are none,
                        // card_banner is hidden here, although the rotation check below can show
                        // it again.
                        val listAd =
                            AdvertisUtil.filterContents(SystemAdRequest("exposure", "", 1065.0, 355.0, adsData))
                        if (listAd.isNullOrEmpty()) {
                            (view?.findViewById<View>(R.id.card_banner) as CardView?)?.visibility =
                                View.GONE
                        } else {
                            (view?.findViewById<View>(R.id.card_banner) as CardView?)?.visibility =
                                View.VISIBLE
                            // showAdBanner is skipped while detached; the card visibility set just
                            // above still applies.
                            if (isAdded) {
                                showAdBanner(listAd)
                            }
                        }
                        // Highlight ads are filtered with zero sizes.
                        val listAds = AdvertisUtil.filterContents(
                            SystemAdRequest("important_activity", "", 0.0, 0.0, adsData)
                        )
                        // Incremented before the new chain starts, so callbacks from any chain
                        // still running see a mismatch and stop.
                        adLoadGeneration++
                        adActivityList.clear()
                        adActivityList.addAll(listAds)
                        // With no highlight ads the card block is hidden. activityAdvertList keeps
                        // its old entries in that case and in the 7-day case below.
                        if (adActivityList.size > 0) {
                            val showAdActivity = AppPreferences.getInstance()
                                .getLong("ActivityIndexAdvert", 0L)
                            // Cards load only if "ActivityIndexAdvert" was never written or
                            // DateUtil.isOverDays reports the 7-day span has passed. removeIndex
                            // writes that time, so a dismissed card block stays hidden until then.
                            if (showAdActivity == 0L || DateUtil.isOverDays(showAdActivity, 7)) {
                                // The old cards are cleared and the adapter notified before the
                                // chain restarts at index 0, so stale cards are not shown while
                                // the new ones load.
                                activityAdvertList.clear()
                                view?.findViewById<RecyclerView>(R.id.recyViewActivity)?.adapter
                                    ?.notifyDataSetChanged()
                                loadAdActivity(0)
                            } else {
                                (view?.findViewById<View>(R.id.rlAdvert) as LinearLayout?)?.visibility =
                                    View.GONE
                            }
                        } else {
                            (view?.findViewById<View>(R.id.rlAdvert) as LinearLayout?)?.visibility =
                                View.GONE
                        }
                    }
                    // Runs even when adsData is null, in which case bannerList was just cleared
                    // and the banner card is hidden; with no rotation ads the exposure ads keep it.
                    if (bannerList.isNotEmpty()) {
                        (view?.findViewById<View>(R.id.card_banner) as CardView?)?.visibility =
                            View.VISIBLE
                        if (isAdded) {
                            showTopBanner()
                        }
                    } else if (adsData == null) {
                        (view?.findViewById<View>(R.id.card_banner) as CardView?)?.visibility = View.GONE
                    }
                }
                // Loading and refresh indicators end here whether or not the response was null, so
                // a pull-to-refresh always stops spinning after the ad request returns.
                dismissLoadingView()
                (view?.findViewById<View>(R.id.swipeToLoadLayout) as SwipeToLoadLayout?)?.setRefreshing(
                    false
                )
            }

            // On error both the banner card and the highlight block are hidden, and the loading
            // and refresh indicators end just as on success.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                (view?.findViewById<View>(R.id.card_banner) as CardView?)?.visibility = View.GONE
                (view?.findViewById<View>(R.id.rlAdvert) as LinearLayout?)?.visibility =
                    View.GONE
                dismissLoadingView()
                (view?.findViewById<View>(R.id.swipeToLoadLayout) as SwipeToLoadLayout?)?.setRefreshing(
                    false
                )
            }
        })
    }

    private fun loadActivityFlipper() {
        // An empty or null list sets visibility 4, View.INVISIBLE, which hides the flipper but
        // keeps its space in the layout.
        ActivityRepository.getInstance()
            .fetchActivityList("list", "START", 2, object :
                HttpCallBack<ActivityDetailListResponse?>() {
                override fun onResponse(
                    data: ActivityDetailListResponse?,
                    id: Int
                ) {
                    if (data?.data?.isNotEmpty()==true) {
                        (view?.findViewById<View>(R.id.viewFlipper) as ViewFlipper?)?.visibility =
                            View.VISIBLE
                        // data.data was checked as non-empty just above, so the !! cannot fail
                        // here.
                        showActivityFlipper(data.data!!)
                    } else {
                        (view?.findViewById<View>(R.id.viewFlipper) as ViewFlipper?)?.visibility =4
                    }
                }
            })
    }

    /**
     * Visibility flag from setUserVisibleHint. onCreate sets it to true, and initFormComplete
     * opens the form prompt only while it is true.
     */
    private var userVisiable=false

    /**
     * Makes ly_endlayout visible and wires the footer links. The views stored in the fields here
     * are filled later by loadQiweiAccount.
     */
    private fun bindFooter(footRecomme: View?) {

        if (footRecomme == null) return
        footRecomme.findViewById<View>(R.id.ly_endlayout).visibility = View.VISIBLE
        (footRecomme.findViewById<View>(R.id.tv_leave) as TextView).setOnClickListener {
            val jumpUrl = "cifnewsapp://openwith?miniLink=pages/all/all&ghId=gh_000000000000&origin="+originData.origin+"&spm="+originData.origin_spm
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", jumpUrl).withSerializable(ArouterKeys.JUMP_ORIGIN, originData).navigation(activity)
        }
        footerSubscribeLayout = footRecomme.findViewById(R.id.rlFooterSubscribe)
        footerAvatarView = footRecomme.findViewById(R.id.avatar)
        footerNameView = footRecomme.findViewById(R.id.nesFromName)
        footerSloganView = footRecomme.findViewById(R.id.from_content)
        val qiweiAddView = footRecomme.findViewById<TextView>(R.id.btQiwei)
        qiweiAddView?.setOnClickListener{
            // Clicks before an account has loaded, or after a null reply, are ignored.
            if (qiWeiInfo==null) return@setOnClickListener
            val addbean= buildFooterAdBean().apply { `$element_name`="立即添加" }
            // The account id is appended after the encoded detail path; if the id is null, the
            // text "null" is appended instead.
            val jumpUrl = "cifnewsapp://openwith?ghId=gh_000000000000&minipType=weixin&miniLink=pages%2Fqiwei%2Fdetail%3Fid%3D"+(qiWeiInfo?.id?.toString()?:"null")
            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", jumpUrl).withSerializable(ArouterKeys.JUMP_ORIGIN, originData).navigation(activity)
            TrackManager.getInstance().trackClick(addbean)
        }
    }

    /**
     * 检测用户是否已填写订阅表单
     */
    private fun initFormComplete() {
        // Logged-out users always see the subscription bar. For logged-in users, its visibility
        // waits for the form-complete reply.
        if (AppPreferences.getInstance().isLogin()) {
            //检测用户信息是否完善
            SystemRequest.getInstance()
                ?.getFormComplete(JumpUrlUtil.INTENDED_CUSTOM, object :
                    HttpCallBack<FormCompleteResponse?>() {
                    override fun onResponse(response: FormCompleteResponse?, id: Int) {
                        // Replies arriving after the fragment detaches are dropped.
                        if (!isAdded) return
                        //检测用户信息是否完善
                        if (response != null && response.isComplete) {
                            (view?.findViewById<View>(R.id.lyTopSubscribe) as LinearLayout?)?.visibility =
                                View.GONE
                        } else {
                            (view?.findViewById<View>(R.id.lyTopSubscribe) as LinearLayout?)?.visibility =
                                View.VISIBLE
                            Log.e("initFormComplete", "userVisiable=$userVisiable")
                            // The prompt opens only while userVisiable is true and at most once
                            // per 7-day span. The time is stored before opening, so a quick second
                            // check does not open it again. With lastTime 0, the prompt opens at
                            // once.
                            if (userVisiable) {
                                val lastTime =
                                    AppPreferences.getInstance().getLong("ActSubscribeFormTime", 0L)
                                if (lastTime == 0L || DateUtil.isOverDays(lastTime, 7)) {
                                    AppPreferences.getInstance().putLong(
                                        "ActSubscribeFormTime",
                                        System.currentTimeMillis()
                                    )
                                    // isLogin is set so that the onResume after the form page runs
                                    // initFormComplete again and hides the bar if the form was
                                    // completed.
                                    isLogin = true
                                    //弹出提示引导用户填表
                                    subscribe()
                                }
                            }
                        }
                    }
                })
        } else {
            (view?.findViewById<View>(R.id.lyTopSubscribe) as LinearLayout?)?.visibility =
                View.VISIBLE
        }
    }

    /**
     * 请求为您推荐活动
     */
    private fun loadRecommends(programme: Int) {
        // Positive ids become their string form, for example 12 gives "12"; 0 and negatives such
        // as -1 give "". The same key also selects the footer contact.
        val programmeStr =  if (programme > 0) programme.toString() else ""
        ActivityRepository.getInstance()
            .fetchHomeRecommend(programmeStr, object : HttpCallBack<ActivityHomeRecomeResponse?>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: ActivityHomeRecomeResponse?, id: Int) {
                    // A null reply leaves the list untouched. An empty or null data list clears it
                    // and shows lyEmpty.
                    if (response != null) {
                        recommendList.clear()
                        if (response.data == null || response.data.isEmpty()) {
                            (view?.findViewById<View>(R.id.lyEmpty) as LinearLayout?)?.visibility =
                                View.VISIBLE
                        } else {
                            (view?.findViewById<View>(R.id.lyEmpty) as LinearLayout?)?.visibility =
                                View.GONE
                            recommendList.addAll(response.data)
                        }
                        (view?.findViewById<View>(R.id.recyRecoment) as RecyclerView?)?.adapter
                            ?.notifyDataSetChanged()
                    }
                }
            })
        // Sent in parallel with the recommendation request, so the footer contact follows the
        // selected tab independently of the list reply.
        loadQiweiAccount(programmeStr)
    }

    /**
     * 请求企微账号
     */
    private fun loadQiweiAccount(programmeStr:String) {
        // The request asks for the relation scene of type "ACTIVITY_CATEGORY", keyed by the tab's
        // programme string, which is empty for the unfiltered view.
        val request = QiWeiAccountRequest()
        request.scene = "relation"
        request.type = "ACTIVITY_CATEGORY"
        request.key = programmeStr
        ActivityRepository.getInstance().fetchQiWeiAccount(
            request,
            object :
                HttpCallBack<QiWeiResponse?>() {
                override fun onResponse(
                    response: QiWeiResponse?,
                    id: Int
                ) {
                    // qiWeiInfo is replaced on every reply, including a null one, so a tab without
                    // an account hides the footer card and disables the add button.
                    qiWeiInfo=response
                    if (qiWeiInfo == null) {
                        footerSubscribeLayout?.visibility = View.GONE
                    } else {
                        footerSubscribeLayout?.visibility = View.VISIBLE
                        if (response != null) {
                            ImageLoader.showSmall(activity, response.avatar, footerAvatarView)
                            footerNameView?.text = response.name
                            // Only the first slogan is shown. With no slogans, the previous text
                            // stays.
                            if (response.slogan != null && response.slogan.size > 0) {
                                footerSloganView?.text = response.slogan[0].title
                            }
                        }
                        // An exposure is reported every time the footer card is filled, so every
                        // tab switch with an account sends one.
                        TrackManager.getInstance().trackExposure(buildFooterAdBean())
                    }
                }
            })
    }

    /**
     * 请求活动分类展示
     */
    private fun loadActivityShows(programme: String) {
        // Matches group entries to subjects by id. A matching entry with data copies its count,
        // data and theme title, and the inner loop stops at the first match whether or not data
        // was copied.
        ActivityRepository.getInstance()
            .fetchThemeActivities("subject", programme, object :
                HttpCallBack<ThemeActivityListResponse?>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(response: ThemeActivityListResponse?, id: Int) {
                    if (response != null) {
                        if (response.group != null && response.group.isNotEmpty()) {
                            for (subjectBean in subjects) {
                                for (themeActivityBean in response.group) {
                                    if (subjectBean.id == themeActivityBean.id) {
                                        if (themeActivityBean.data != null && themeActivityBean.data!!.isNotEmpty()) {
                                            subjectBean.count = themeActivityBean.count
                                            subjectBean.data = themeActivityBean.data
                                            subjectBean.themeTitle = themeActivityBean.title
                                        }
                                        break
                                    }
                                }
                            }
                        }
                        // Subjects are copied, then refilled with only the entries that have data.
                        // For ids 3, 5 and 8 with data only for 3 and 8, subjects becomes 3 and 8
                        // in their original order. If group is null or empty, every subject
                        // without data is dropped.
                        val showList = java.util.ArrayList(subjects)
                        subjects.clear()
                        for (bean in showList) {
                            if (bean.data != null && bean.data!!.isNotEmpty()) {
                                subjects.add(bean)
                            }
                        }
                        (view?.findViewById<View>(R.id.recyThemeActive) as RecyclerView?)?.adapter
                            ?.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * Set before leaving for the subscription page and consumed once by onResume, which then runs
     * initFormComplete again.
     */
    private var isLogin=false
    /**
     * 订阅
     */
    private fun subscribe() {
        // Opens the activity-subscription mini-program page through the filter route. It is called
        // from the top bar click and from the weekly prompt in initFormComplete.
        val jumpOrigin=copyOriginWithTerms("活动兴趣表单引导")
        jumpOrigin.origin="activity_interest_guide_6"
        val jumpUrl = "cifnewsapp://openwith?miniLink=pages/activity-subscription/activity-subscription&ghId=gh_000000000000&origin="+jumpOrigin.origin+"&spm="+jumpOrigin.origin_spm
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", jumpUrl).withSerializable(ArouterKeys.JUMP_ORIGIN, jumpOrigin).navigation(activity)
    }

    fun stopAutoScroll() {
        // Pending steps are removed only while attached. Calling this with nothing pending has no
        // effect.
        if (isAdded) {
            Log.e("stopAutoScroll", "停止滚动")
            autoScrollHandler.removeCallbacks(autoScrollTask)
        }
    }

    fun startAutoScroll() {
        // Clearing first means repeated calls from onResume, onHiddenChanged, touch-up and
        // initTextIndicator leave at most one pending step. A step is posted only when hasCard is
        // set, the fragment is attached and there are at least two cards.
        stopAutoScroll()
        if (hasCard && isAdded) {
            if (activityAdvertList.size <= 1) return
            Log.e("startAutoScroll", "开始滚动")
            autoScrollHandler.postDelayed(autoScrollTask, 1000 * 10.toLong())
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and
     * autoScrollTask runs there.
     */
    private val autoScrollHandler = Handler()
    private val autoScrollTask: Runnable = object : Runnable {
        override fun run() {
            // Returns without reposting if the list, its layout manager or adapter is missing, or
            // if one card or none is left. This stops the cycle until startAutoScroll is called
            // again.
            if (view?.findViewById<View?>(R.id.recyViewActivity) == null || view?.findViewById<RecyclerView>(
                    R.id.recyViewActivity
                )!!.getLayoutManager() == null || view?.findViewById<RecyclerView>(R.id.recyViewActivity)!!
                    .getAdapter() == null || activityAdvertList.size <= 1
            ) return
            //当前显示的View
            val firstItem =
                (view?.findViewById<View>(R.id.recyViewActivity) as RecyclerView?)!!.layoutManager as LinearLayoutManager?
            val firstItemPosition = firstItem!!.findFirstVisibleItemPosition()
            // 跳转的View
            val toPosition =
                (firstItemPosition + 1) % (view?.findViewById<View>(R.id.recyViewActivity) as RecyclerView?)!!.adapter!!.itemCount
            (view?.findViewById<View>(R.id.recyViewActivity) as RecyclerView?)!!.smoothScrollToPosition(
                toPosition
            )
            // Moves to the next position modulo the item count and reposts itself, so it runs
            // every 10 seconds until stopAutoScroll removes it. With 3 items and first visible 2,
            // (2 + 1) % 3 = 0 scrolls back to the first card.
            autoScrollHandler.postDelayed(this, 1000 * 10.toLong())
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e("indexActivity", "onResume=====")
        // A fragment hidden through hide/show skips tracking and auto-scroll here; onHiddenChanged
        // handles both once it is shown.
        if (!isHidden) {
            trackPageView()
            startAutoScroll()
        }
        // The flag is cleared before rechecking, so each return from the form page triggers only
        // one check.
        if (isLogin){
            isLogin = false
            //弹出提示引导用户填表
            initFormComplete()
        }
    }

    /**
     * 初始化其他数据
     */
    private fun initOtherData() {
        // Reads the active_index page modules. Only "community-recommend" and "active-subject" are
        // handled; other keys are ignored.
        SystemRequest.getInstance()?.getPageModules("active_index", "", object : HttpCallBack<FlashNewsResponse?>() {
            override fun onResponse(response: FlashNewsResponse?, id: Int) {
                // A null reply leaves cardConfig and subjects as they were.
                if (response == null) return
                var hasConfig = false

                if (response.modules != null && response.modules.isNotEmpty() && isAdded) {
                    for (bean in response.modules) {
                        if (bean.key == "community-recommend") {
                            if (bean.config != null && isAdded) {
                                if (!TextUtils.isEmpty(bean.config.imgUrl)) {
                                    // hasConfig becomes true only for a non-empty image URL, and
                                    // that alone decides cardConfig's visibility below.
                                    hasConfig = true
                                    GlideApp.with(requireActivity())
                                        .load(bean.config.imgUrl)
                                        .centerCrop()
                                        .into((view?.findViewById<ImageView>(R.id.imgConfig))!!)
                                    (view?.findViewById<ImageView>(R.id.imgConfig))!!.setOnClickListener(
                                        object : View.OnClickListener {
                                            override fun onClick(v: View) {
                                                // Types other than IMG and POPUP go through
                                                // GeneralClickUtils, with the url passed in both the
                                                // image and link positions. IMG and POPUP instead
                                                // open the url in an ImagePopupDialog. Either way a
                                                // "社群推荐" click is reported.
                                                if (bean.config.type!="IMG"&&bean.config.type!="POPUP") {
                                                    GeneralClickUtils
                                                        .buttonClick(requireActivity(),
                                                            bean.config.type,
                                                            bean.config.url,
                                                            bean.config.url,
                                                            originData,
                                                            null)
                                                }else{
                                                    ImagePopupDialog(requireActivity(), bean.config.url).show()
                                                }
                                                trackElementClick("社群推荐", "推荐模块")
                                            }
                                        })
                                }
                            }
                        } else if (bean.key == "active-subject") {
                            if (bean.subjects != null && !bean.subjects.isNullOrEmpty()){
                                // Subjects are rebuilt only when the module has entries; otherwise
                                // the earlier themes stay.
                                subjects.clear()
                                var themActivities = ""
                                for (i in 0 until bean.subjects.size) {
                                    val subjectBean = bean.subjects[i]
                                    val themeActivityBean = ActivitySubjectBean()
                                    themeActivityBean.id=subjectBean.id
                                    // A non-empty moduleTitle takes precedence over title for the
                                    // section heading.
                                    if (!TextUtils.isEmpty(subjectBean.moduleTitle)){
                                        themeActivityBean.title =  subjectBean.moduleTitle
                                    }else{
                                        themeActivityBean.title =  subjectBean.title
                                    }
                                    themeActivityBean.type =  subjectBean.type
                                    themeActivityBean.dataSource =  subjectBean.dataSource
                                    themeActivityBean.isShowPlatformIcon = subjectBean.isShowPlatformIcon
                                    this@ActivityIndexFragment.subjects.add(themeActivityBean)
                                    // Ids are joined with commas and no trailing comma: ids 3, 5
                                    // and 8 give "3,5,8", and a single id 7 gives "7".
                                    if (i == bean.subjects.size - 1) {
                                        themActivities += subjectBean.id
                                    } else {
                                        themActivities += "${subjectBean.id},"
                                    }
                                }
                                // The theme activities request fills the new subjects; until it
                                // returns, they have no data.
                                loadActivityShows(themActivities)
                            }
                        }
                    }
                }
                // INVISIBLE rather than GONE keeps the config card's space in the layout when no
                // image is configured.
                if (hasConfig) {
                    (view?.findViewById<View>(R.id.cardConfig) as CardView?)?.visibility = View.VISIBLE
                } else {
                    (view?.findViewById<View>(R.id.cardConfig) as CardView?)?.visibility = View.INVISIBLE
                }
            }
        } )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment counts as a page view and restarts auto-scroll; hiding it cancels
        // the pending step.
        if (!hidden) {
            trackPageView()
            startAutoScroll()
        } else {
            stopAutoScroll()
        }
    }

    override fun onStop() {
        super.onStop()
        // Auto-scroll is stopped whenever the fragment stops; onResume restarts it if the fragment
        // is not hidden.
        stopAutoScroll()
    }

    @Subscribe
    override fun onTabClick(tabClickForRefreshEvent: TabClickForRefreshListener.TabClickEvent?) {
        // Acts only on a tab event for MainTab.TAB_YUKE. It scrolls swipe_target to the top and
        // sets the refresh layout to refreshing.
        if (tabClickForRefreshEvent != null && tabClickForRefreshEvent.getTabValue() == MainTab.TAB_YUKE.getValue()) {
            // Events can arrive through the bus while no view exists, so the requireView calls
            // below are reached only when one does.
            if (view == null) return
            val scrollView =
                requireView().findViewById<NestedScrollView>(R.id.swipe_target)
            scrollView?.scrollTo(0, 0)
            if (requireView().findViewById<View?>(R.id.swipeToLoadLayout) != null) {
                (requireView().findViewById<View>(R.id.swipeToLoadLayout) as SwipeToLoadLayout).isRefreshing = true
            }
        }
    }

    @Subscribe
    override fun onLoginStateChange(event: LoginStateChangeListener.LoginState?) {
        // Any login state change reruns the form check, which either queries the form status or
        // shows the bar for a logged-out user.
        initFormComplete()
    }

    @Subscribe
    override fun removeIndex(event: IndexInformationRemoveListener.RemoveEvent?) {
        // Only type 1 removes the card block. The stored time makes loadAdvertisements skip the
        // cards for the following 7 days.
        if (event != null && event.getType() == 1) {
            (view?.findViewById<View>(R.id.rlAdvert) as LinearLayout?)?.visibility =
                View.GONE
            AppPreferences.getInstance()
                .putLong("ActivityIndexAdvert", System.currentTimeMillis())
            stopAutoScroll()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Mirrors the hint into userVisiable, which initFormComplete checks before opening the
        // prompt.
        userVisiable = isVisibleToUser
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls setUserVisibleHint(true) so userVisiable starts as true. RxBus registration here
        // enables the @Subscribe methods, and originData is filled before any view setup copies
        // it.
        setUserVisibleHint(true)
        RxBus.getInstance().register(this)
        initOriginData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering matches the register in onCreate, so the bus stops delivering events to
        // this fragment once it is destroyed.
        RxBus.getInstance().unregister(this)
    }
}
