/*
 * Builds an observer's dashboard: a collapsing header with profile stats, level and rights, a task
 * module with one fragment per task group, a system-ad banner, and a pager of group fragments
 * below the header. onCreate only prepares views and the banner. Each onResume restarts the stay
 * timer and calls checkObserverAuth. When that check passes, it fires the center, push,
 * unanswered-question and unread-notice requests side by side; otherwise it routes to another page
 * and finishes. The center response runs through bindHeader, bindLevelInfo and bindTaskModule,
 * which rebuild fragmentMap and the navbar, then schedules delayed position reads that
 * setAppBarOffset uses. A once-per-second RxJava timer feeds elapsed seconds to the current task
 * fragment until onStop or onDestroy disposes it.
 */
package com.dramerex.observers.controller.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.observers.response.NavbarTitleBean
import com.dramerex.data.observers.response.ObserverCenterResponse
import com.dramerex.data.observers.response.ReplyQuestionResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.base.adapter.CommonAdapter as BaseRecyclerAdapter
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.ui.adapter.TabPagerAdapter
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.NumberFormatUtil
import com.dramerex.lib_common.utils.StatusBarUtil
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.PushServiceResponse
import com.dramerex.lib_coremodel.bean.data.response.UnReadCountResponse
import com.dramerex.lib_coremodel.customview.recycler.CenterLayoutManager
import com.dramerex.lib_coremodel.dialog.NoticeConfirmDialog
import com.dramerex.lib_coremodel.events.ObserverTabselectListener
import com.dramerex.lib_coremodel.listener.AppBarStateChangeListener
import com.dramerex.lib_coremodel.request.AdRequestManager
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.AdContentConverter
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.lib_coremodel.tracking.NotificationSettingUtil as NotificationSettingUtils
import com.dramerex.lib_coremodel.tracking.NotificationUtil as NotificationStatusUtils
import com.dramerex.observers.adapter.InspireAdapter
import com.dramerex.observers.adapter.NavbarTitleAdapter
import com.dramerex.observers.controller.fragment.ObserverGroupFragment
import com.dramerex.observers.controller.fragment.ObserverTaskFragment
import com.dramerex.observers.dialog.ObserverInfoDialog
import com.dramerex.observers.request.ObserverRequest
import com.dramerex.mine.request.CouponRequestManager
import com.dramerex.utils.GeneralClickUtils
import com.example.cifnews.R
import com.google.android.material.appbar.AppBarLayout
import com.dramerex.lib_coremodel.dialog.NoticeConfirmDialog as NotificationTipDialog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_observer_center.*
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Registered under a router path so other screens open it by that path. It reads the "jumpurldata"
 * and "locationType" extras from its launching intent.
 */
@Route(path = "/observers/center")
class ObserverCenterActivity: BaseActivity() {

    //补充账号信息弹窗
    private var updateDialog: NoticeConfirmDialog?=null

    /**
     * Source-page bean taken from the intent. It is forwarded unchanged to every navigation and
     * ad-click helper, and it is merged into the screen-view tracking properties when present.
     */
    private var jumpUrlBean: JumpUrlBean?=null

    /**
     * Requested scroll target from the intent: 1 jumps to the rights section, 2 to the upgrade
     * section, 0 does nothing. The delayed position readers reset it to 0 after acting, so the
     * jump happens once per launch, not on every reload.
     */
    private var locationType = 0

    /**
     * Adapter over inspireList. It is created once in initView, and bindLevelInfo later mutates
     * that list in place and notifies it.
     */
    private var inspireAdapter: InspireAdapter?=null
    /**
     * Titles and group fragments for the bottom ViewPager. Both are cleared and refilled together
     * on every center response that has a non-empty groupList, so their indices stay paired.
     */
    private var titles = ArrayList<String>()
    private var fragments = ArrayList<Fragment>()
    private var navbarAdapter: NavbarTitleAdapter?=null
    /**
     * Recreated in every bindTaskModule call. switchTab uses it to scroll the navbar to the
     * selected index, so it must belong to the current rl_task_navbar.
     */
    private var navbarLayoutManager: CenterLayoutManager ?=null

    /**
     * Starts as the stored user id as a string and is replaced by result.key once bindHeader runs.
     * Click handlers read the field when tapped, so navigations after the first load carry the
     * server key.
     */
    private var observerKey: String?= AppPreferenceManager.getInstance().getUserId().toString()
    private var observerName: String?=""
    /**
     * Expand state of the rights grid, flipped by the "more" row and pushed to inspireAdapter. It
     * is not reset on reload.
     */
    private var expanded = false
    /**
     * Index of the visible task tab. It is a key into fragmentMap and a position in navbarTitles,
     * and it survives reloads, so bindTaskModule reselects the same tab after data refreshes.
     */
    private var currentTab = 0
    /**
     * One info dialog reused for both the data-description popup and the rights-item details.
     * Callers set its data and then show it.
     */
    var presenter: ObserverInfoDialog?=null
    /**
     * Current timer subscription, assigned in onSubscribe. It is disposed before every restart and
     * in onStop and onDestroy, so at most one tick stream runs at a time.
     */
    var disposable: Disposable?=null
    /**
     * elapsedRealtime captured when a non-null center response arrives. Tick handlers subtract it
     * to get the stay duration, which a system clock change does not affect.
     */
    var startTime: Long = 0
    /**
     * Window coordinates [x, y] of the upgrade block, filled 800 ms after each load. Index 1 is
     * shifted by showLocation when the rights grid expands or collapses, so the upgrade scroll
     * target follows the grid height.
     */
    private var updateLocation:IntArray = IntArray(2)
    /**
     * Window coordinates [x, y] of the rights block, filled by scheduleLeaveRightRecord and read
     * by setAppBarOffset(1).
     */
    private var leaveRightLocation:IntArray = IntArray(2)

    /**
     * Shared by reference with inspireAdapter and with the item click handler. It must be cleared
     * and refilled in place, never reassigned, or the adapter would keep showing the old list.
     */
    private val inspireList = ArrayList<ObserverCenterResponse.InspireInfo>()
    private val navbarTitles = ArrayList<NavbarTitleBean>()
    /**
     * Task fragments keyed by tab index, filled by bindTaskModule. switchTab and the timer look up
     * the current fragment here.
     */
    private var fragmentMap = HashMap<Int,Fragment>()

    /**
     * Stays true until the account-update dialog is actually shown. A load without an update URL
     * therefore leaves it true, and a later load can still show the dialog.
     */
    private var firstLoad = true

    /**
     * Created once and handed to every new NavbarTitleAdapter. A tapped title index becomes a
     * switchTab call.
     */
    private val tabSelectListener = ObserverTabselectListener { index ->
        switchTab(index)

    }

    /**
     * Screen identifier for tracking, written as the class's qualified name. It does not change if
     * the class is renamed.
     */
    override fun getScreenUrl(): String {
        return "com.dramerex.observers.controller.activity.ObserverCenterActivity"
    }
    /**
     * Builds the screen-view properties by filling a bean with fixed page labels. The bean is
     * merged with the source-page bean when one came in the intent, then round-tripped through
     * fastjson into an org.json object.
     */
    override fun getTrackProperties(): JSONObject {
        val bean =  AppViewScreenBean()
        bean.`set$title`("观察员中心")
        bean.page_type = "合作伙伴页"
        bean.page_terms = "首页"
        bean.business_module = "观察员"
        val jumpUrl = jumpUrlBean
        if (jumpUrl != null) {
            JumpUrlUtil.fillViewScreenBean(bean, jumpUrl)
        }
        return JSONObject(JSON.toJSONString(bean, true))
    }

    /**
     * Registers with RxBus before the layout is set and unregisters in onDestroy. Intent extras
     * are read before initView, and the dialog is created before the click handlers that use it.
     * Data loading is deliberately left to onResume, so it also runs on the first show.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getInstance().register(this)
        setContentView(R.layout.activity_observer_center)
        readIntentExtras()
        presenter = ObserverInfoDialog(this)
        initView()
        loadMiddleAds()
    }

    /**
     * A missing extra gives a null bean and a locationType of 0, which means no automatic scroll.
     */
    private fun readIntentExtras() {
        jumpUrlBean = intent.getSerializableExtra("jumpurldata") as JumpUrlBean?

        locationType = intent.getIntExtra("locationType", 0)

    }


    /**
     * Shows the loading view. It stays until a non-null center response calls dismissLoadingView.
     * The method then wires every static click handler and the app-bar and pager listeners.
     */
    private fun initView() {
        showLoadingView()
        findViewById<ImageView>(R.id.img_page_back).setOnClickListener {
            finish()
        }
        // Restyles the toolbar by scroll state. Expanded gives a transparent bar, white back icon
        // and empty title. Collapsed gives a white bar, dark icon and the observer's name as title
        // when it is not empty. Anything in between gives a white bar with no title.
        applayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            var expandedFlag = false
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarStateChangeListener.State) {
                Log.e("STATE", state.name)
                when (state) {
                    AppBarStateChangeListener.State.EXPANDED -> {
                        expandedFlag = false
                        rl_toolbar.setBackgroundColor(Color.TRANSPARENT)
                        img_page_back.setImageResource(R.mipmap.ic_white_back)
                        img_toast.setImageResource(R.mipmap.observer_btn_tz)
                        StatusBarUtil.setStatusBarColor(
                            this@ObserverCenterActivity,
                            Color.TRANSPARENT,
                            0.2f,
                            false
                        )
                        titleview.text = ""
                    }
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        Log.e("onScrollStateChanged", "-------------------折叠")
                        rl_toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255))
                        img_page_back.setImageResource(R.mipmap.ic_audio_back)
                        StatusBarUtil.setStatusBarColor(
                            this@ObserverCenterActivity,
                            Color.argb(255, 255, 255, 255),
                            0.0f,
                            true
                        )
                        if (!TextUtils.isEmpty(observerName)) {
                            titleview.text = observerName
                        }

                    }
                    else -> {
                        // The intermediate state clears the title, so the name appears only when
                        // the bar is fully collapsed.
                        Log.e("onScrollStateChanged", "-------------------中间")
                        titleview.text = ""
                        rl_toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255))
                        img_page_back.setImageResource(R.mipmap.ic_audio_back)
                        img_toast.setImageResource(R.mipmap.observer_btn_tzh)
                        StatusBarUtil.setStatusBarColor(
                            this@ObserverCenterActivity,
                            Color.argb(255, 255, 255, 255),
                            0.9f,
                            true
                        )


                    }
                }
            }
        })
        // Content and question entries open their own screens. They pass the bean and observerKey
        // as read at tap time, so taps before the center data arrives carry the user id instead of
        // the server key.
        findViewById<RelativeLayout>(R.id.rl_content).setOnClickListener {
            ARouter.getInstance().build("/observers/minecontent")
                .withSerializable("jumpurldata",jumpUrlBean)
                .withString("observerkey",observerKey)
                .navigation(this)
        }
        findViewById<RelativeLayout>(R.id.rl_question).setOnClickListener {
            ARouter.getInstance().build("/observers/questionmanagement")
                .withSerializable("jumpurldata",jumpUrlBean)
                .withString("observerkey",observerKey)
                .navigation(this)
        }
        // The read-count and fan-count blocks open the same exposure-details screen with identical
        // extras.
        findViewById<LinearLayout>(R.id.ly_read).setOnClickListener {
            ARouter.getInstance().build("/exposure/details")
                .withSerializable("jumpurldata",jumpUrlBean)
                .withString("observerkey",observerKey)
                .navigation(this)
        }
        findViewById<LinearLayout>(R.id.ly_fans).setOnClickListener {
            ARouter.getInstance().build("/exposure/details")
                .withSerializable("jumpurldata",jumpUrlBean)
                .withString("observerkey",observerKey)
                .navigation(this)
        }
        // Opens the shared info dialog in data-description mode, with index 0 and no item.
        findViewById<TextView>(R.id.tv_data_des).setOnClickListener {
            presenter?.setData(ObserverInfoDialog.dataDescType,0,null)
            presenter?.showDialog()
        }
        // Today's score and the current level both open the creation-value screen, using the
        // router's standard bean key and an "observersKey" extra.
        findViewById<TextView>(R.id.tv_today_score).setOnClickListener {
            ARouter.getInstance().build("/app/observer/creatvalue")
                .withSerializable(ArouterKeys.JUMP_URL_BEAN_KEY,jumpUrlBean)
                .withString("observersKey",observerKey)
                .navigation(this)
        }
        findViewById<TextView>(R.id.tv_curpoint).setOnClickListener {
            ARouter.getInstance().build("/app/observer/creatvalue")
                .withSerializable(ArouterKeys.JUMP_URL_BEAN_KEY,jumpUrlBean)
                .withString("observersKey",observerKey)
                .navigation(this)
        }
        findViewById<LinearLayout>(R.id.ly_content).setOnClickListener {
            ARouter.getInstance().build("/observers/minecontent")
                .withSerializable("jumpurldata",jumpUrlBean)
                .withString("observerkey",observerKey)
                .navigation(this)
        }
        // Opens the notice list and hides the unread dot locally right away. The dot comes back
        // only if a later loadUnreadIndicator finds unread notices.
        findViewById<ImageView>(R.id.img_toast).setOnClickListener {
            ARouter.getInstance().build("/notice/list").withSerializable(ArouterKeys.JUMP_URL_BEAN_KEY,jumpUrlBean).navigation(this)
            findViewById<TextView>(R.id.tv_indicator).visibility = View.INVISIBLE
        }
        findViewById<TextView>(R.id.tv_center).setOnClickListener {
            ARouter.getInstance().build("/observers/home")
                .withSerializable("filterBean",jumpUrlBean)
                .withString("observersKeyorGid",observerKey).navigation(this)
        }
        // AppConfig.isTestEnv switches the account-detail page to the test host. The URL is fixed
        // here, and the click handler below captures it.
        var linkUrl = "https://m.newsportal.example/observer/observer/account?type=detail" //正式环境
        if (AppConfig.isTestEnv) {
            linkUrl =
                "https://test-m.newsportal.example/observer/observer/account?type=detail" //开发环境
        }
        findViewById<TextView>(R.id.tvUserInfo).setOnClickListener {
            ARouter.getInstance().build("/app/activity")
                .withSerializable("jumpurldata",jumpUrlBean)
                .withString("activityurl",linkUrl).navigation(this)
        }
        // Selecting a pager page collapses the app bar, so the newly chosen group list starts
        // right under the toolbar.
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                applayout.setExpanded(false)
            }

        })


        //升级
        findViewById<TextView>(R.id.tv_update).setOnClickListener {
            // Type 2 scrolls to the upgrade block, using the position recorded by
            // scheduleUpdateRecord.
            setAppBarOffset(2)
        }

        //权益相关
        receiveview.layoutManager = GridLayoutManager(this,4)
        // The rights grid has four columns, so eight items fill two rows. That is the threshold
        // bindLevelInfo uses for the "more" row.
        inspireAdapter = InspireAdapter(this, inspireList)
        receiveview.adapter = inspireAdapter
        inspireAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                // The position comes from the adapter and indexes the same inspireList instance
                // the adapter renders.
                presenter?.setData(ObserverInfoDialog.inspireType,0,inspireList[position])
                presenter?.showDialog()
            }

            override fun onItemLongClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return false
            }

        })
    }

    /**
     * Requests the system ads for this page's slot and converts them into banner items. An empty
     * conversion shows the static cover image instead of the banner. A null response or null data
     * changes nothing.
     */
    private fun loadMiddleAds()
    {
        AdRequestManager.getInstance().getSystemAds(  "observer_center", "", "", object :
            HttpCallBack<AdvertisSystemResponse?>() {
            override fun onResponse(
                result: AdvertisSystemResponse?,
                statusCode: Int
            ) {
                // A null result leaves both the cover and the banner in their layout defaults.
                if (result == null) {
                    return
                }
                result.data?.let { data ->
                    val systemAdRequest  =  SystemAdRequest("rotation", "",
                        1125.0,750.0,data)
                    val contentList = AdContentConverter.getContents(systemAdRequest)
                    // The cover and the banner are exclusive: a non-empty list hides the cover
                    // before the banner is bound.
                    if (contentList.isNotEmpty()) {
                        findViewById<ImageView>(R.id.imgcover)?.visibility = View.GONE
                        initBanner(contentList)
                    } else {
                        findViewById<ImageView>(R.id.imgcover)?.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Asks for page 1 of unanswered questions only to read the total count for the tab badge. A
     * null result leaves the badge as it was.
     */
    private fun loadNoReplyCount() {
        ObserverRequest.getInstance().getReplyQuestions(observerKey, 1, "NOREPLY", "",object :
            HttpCallBack<ReplyQuestionResponse?>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(
                result: ReplyQuestionResponse?,
                statusCode: Int
            ) {
                if (result != null) {
                    if (result.count > 0) {
                        findViewById<TextView>(R.id.tab_tip).visibility = View.VISIBLE
                        // The badge shows at most three characters. For example, a count of 150
                        // shows "99+", 42 shows "42", and 0 hides the badge.
                        if (result.count > 99) {
                            findViewById<TextView>(R.id.tab_tip).text = "99+"
                        } else {
                            findViewById<TextView>(R.id.tab_tip).text = result.count.toString()
                        }
                    } else {
                        findViewById<TextView>(R.id.tab_tip).visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Disposes any previous subscription first, so repeated calls from onResume and initData never
     * stack timers. Ticks start immediately and repeat each second on a background scheduler, and
     * they are delivered on the main thread because they touch fragments.
     */
    private fun startTimer() {
        disposeTimer()
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(unused: Long) {
                    // Elapsed milliseconds since the center data arrived. For example, 65,400 ms
                    // gives updateStayTime(65), because the division by 1000 truncates.
                    val time = (SystemClock.elapsedRealtime() - startTime)
                    if(time > 0 && fragmentMap[currentTab]!=null)
                    {
                        // The current tab's entry is cast to ObserverTaskFragment. The isAdded
                        // check skips fragments that bindTaskModule created but never attached.
                        val currFragment = fragmentMap[currentTab] as ObserverTaskFragment
                        if(currFragment != null && currFragment.isAdded)
                        {
                            currFragment.updateStayTime(time / 1000)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    disposeTimer()
                }

                override fun onComplete() {
                    disposeTimer()
                }
            })
    }

    /**
     * Safe to call repeatedly: disposing an already disposed subscription has no effect in RxJava.
     */
    fun disposeTimer() {
        disposable?.dispose()
    }

    /**
     * Binds the ad contents to the banner, supplies an image-loading adapter, and routes taps to
     * the general click dispatcher plus an ad-click tracking event.
     */
    private fun initBanner(contentList: List<AdvertisSystemResponse.AdvertisData.ContentsBean>) {
        findViewById<BGABanner>(R.id.banner_observer)?.setData(contentList, null)
        // With zero or one item, auto-play is turned off so a single slide does not cycle.
        if (contentList.size <= 1) findViewById<BGABanner>(R.id.banner_observer)?.setAutoPlayAble(
            false
        )
        findViewById<BGABanner>(R.id.banner_observer)?.setAdapter(object : BGABanner.Adapter<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean> {
            override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, model: AdvertisSystemResponse.AdvertisData.ContentsBean?, position: Int) {
                if (itemView != null) {
                    // Images are center-cropped into the recycled item view. A null model passes a
                    // null URL to the loader.
                    ImageLoader.fromContext(activity).load(model?.imgUrl)
                        .centerCrop()
                        .into(itemView)
                }
            }
        })
        findViewById<BGABanner>(R.id.banner_observer)?.setDelegate(object : BGABanner.Delegate<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean> {
            override fun onBannerItemClick(
                banner: BGABanner?,
                itemView: ImageView?,
                model: AdvertisSystemResponse.AdvertisData.ContentsBean?,
                position: Int
            ) {
                // The click is dispatched first, then tracked with fixed module, page and element
                // labels. Null models are ignored entirely.
                if (model != null) {
                    GeneralClickUtils.buttonClick(this@ObserverCenterActivity,model.action,model.subImgUrl,model.linkUrl,jumpUrlBean,null)
                    val systemAdBean = SystemAdBean()
                    systemAdBean.business_module = "观察员" // 当前所在的业务模块
                    systemAdBean.page_type = "合作伙伴页"
                    systemAdBean.`$title` = "观察员中心"
                    systemAdBean.`$element_name` = "顶部轮播"
                    TrackManager.getInstance().trackAdClick(systemAdBean)
                }
            }
        })
    }

    /**
     * Forces the white toolbar style, then moves the app bar so the chosen block lands 70 dp below
     * the status bar. Type 1 targets the rights block, and any other value targets the upgrade
     * block.
     */
    private fun setAppBarOffset(type: Int) {
        rl_toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255))
        img_page_back.setImageResource(R.mipmap.ic_audio_back)
        img_toast.setImageResource(R.mipmap.observer_btn_tzh)
        StatusBarUtil.setStatusBarColor(
            this@ObserverCenterActivity,
            Color.argb(255, 255, 255, 255),
            0.9f,
            true
        )
        if (type==1 ) {
            if( leaveRightLocation.isNotEmpty()) {
                val layoutParams = findViewById<AppBarLayout>(R.id.applayout).layoutParams as CoordinatorLayout.LayoutParams
                val behavior = layoutParams.behavior as? AppBarLayout.Behavior
                behavior?.let {
                    // offset = -(blockY - statusBarHeight - 70dp). For example, blockY 1200 px,
                    // status bar 60 px and 70 dp as 210 px give -930, which moves the block up
                    // from 1200 to 270 px. This is only meaningful after the delayed position read
                    // has filled the array.
                    it.setTopAndBottomOffset(-(leaveRightLocation[1] - StatusBarUtil.getStatusBarHeight(this) - DensityUtils2.dp2px(this, 70.0f)))
                }
            }
        } else {
            if( updateLocation.isNotEmpty()) {
                val layoutParams = findViewById<AppBarLayout>(R.id.applayout).layoutParams as CoordinatorLayout.LayoutParams
                val behavior = layoutParams.behavior as? AppBarLayout.Behavior
                behavior?.let {
                    it.setTopAndBottomOffset(-(updateLocation[1] - StatusBarUtil.getStatusBarHeight(this) - DensityUtils2.dp2px(this, 70.0f)))
                }
            }
        }
    }

    /**
     * Fills the header from the center response. It also replaces observerKey and observerName,
     * which later clicks and the collapsed title read. The avatar load is skipped once the
     * activity is destroyed, so the image loader is not handed a dead activity.
     */
    private fun bindHeader(result: ObserverCenterResponse) {
        if (!isDestroyed) {
            ImageLoader.fromActivity(this@ObserverCenterActivity).load(result.avatar)
                .circleCrop()
                .into(findViewById<ImageView>(R.id.img_head))
        }
        // From here on, every navigation that sends observerKey uses the server's key.
        observerKey = result.key
        observerName = result.name
        findViewById<TextView>(R.id.tv_title).text = observerName
        findViewById<TextView>(R.id.tv_des).text = result.description
        findViewById<TextView>(R.id.tv_redcount).text = NumberFormatUtil.formatCount(result.contentCount)
        // Each of the three trend counts follows the same rule: positive shows the up icon, zero
        // shows plain "0", and negative shows the down icon with the signed number. For example,
        // -3 displays "-3" with the down icon.
        if (result.upContentCount > 0) {
            val invest: Drawable? = ContextCompat.getDrawable(this, R.mipmap.observercenter_icon_up)
            findViewById<TextView>(R.id.tv_up_count).setCompoundDrawablesWithIntrinsicBounds(null, null, invest, null)
            findViewById<TextView>(R.id.tv_up_count).text = result.upContentCount.toString()
        } else if (result.upContentCount === 0) {
            findViewById<TextView>(R.id.tv_up_count).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            findViewById<TextView>(R.id.tv_up_count).text = "0"
        } else {
            val invest: Drawable? = ContextCompat.getDrawable(this, R.mipmap.observercenter_icon_down)
            findViewById<TextView>(R.id.tv_up_count).setCompoundDrawablesWithIntrinsicBounds(null, null, invest, null)
            findViewById<TextView>(R.id.tv_up_count).text = result.upContentCount.toString()
        }
        findViewById<TextView>(R.id.tv_lookcount).text = NumberFormatUtil.formatCount(result.readCount)
        if (result.upReadCount > 0) {
            val invest: Drawable? = ContextCompat.getDrawable(this, R.mipmap.observercenter_icon_up)
            findViewById<TextView>(R.id.tv_up_look).setCompoundDrawablesWithIntrinsicBounds(null, null, invest, null)
            findViewById<TextView>(R.id.tv_up_look).text = result.upReadCount.toString()
        } else if (result.upReadCount === 0) {
            findViewById<TextView>(R.id.tv_up_look).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            findViewById<TextView>(R.id.tv_up_look).text = "0"
        } else {
            val invest: Drawable? = ContextCompat.getDrawable(this, R.mipmap.observercenter_icon_down)
            findViewById<TextView>(R.id.tv_up_look).setCompoundDrawablesWithIntrinsicBounds(null, null, invest, null)
            findViewById<TextView>(R.id.tv_up_look).text = result.upReadCount.toString()
        }
        findViewById<TextView>(R.id.tv_fanscount).text = result.fansCount.toString()
        if (result.upFansCount > 0) {
            val invest: Drawable? = ContextCompat.getDrawable(this, R.mipmap.observercenter_icon_up)
            findViewById<TextView>(R.id.tv_up_fans).setCompoundDrawablesWithIntrinsicBounds(null, null, invest, null)
            findViewById<TextView>(R.id.tv_up_fans).text = result.upFansCount.toString()
        } else if (result.upFansCount === 0) {
            findViewById<TextView>(R.id.tv_up_fans).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            findViewById<TextView>(R.id.tv_up_fans).text = "0"
        } else {
            val invest: Drawable? = ContextCompat.getDrawable(this, R.mipmap.observercenter_icon_down)
            findViewById<TextView>(R.id.tv_up_fans).setCompoundDrawablesWithIntrinsicBounds(null, null, invest, null)
            findViewById<TextView>(R.id.tv_up_fans).text = result.upFansCount.toString()
        }
        // A non-empty notice shows the notice row, and its tap opens the notice list and hides the
        // unread dot. An empty notice hides the whole row.
        if (!TextUtils.isEmpty(result.noticeContent)) {
            findViewById<LinearLayout>(R.id.ly_notice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_notice).text = result.noticeContent
            findViewById<RelativeLayout>(R.id.rl_notice).setOnClickListener {
                ARouter.getInstance().build("/notice/list").withSerializable(ArouterKeys.JUMP_URL_BEAN_KEY,jumpUrlBean).navigation(this)
                findViewById<TextView>(R.id.tv_indicator).visibility = View.INVISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.ly_notice).visibility = View.GONE
        }
    }

    /**
     * 升级任务模块
     * @param levelInfo ObserverCenterResponse.LevelInfoDto?
     */
    @SuppressLint("CommitTransaction")
    private fun bindTaskModule(levelInfo:ObserverCenterResponse.LevelInfoDto?) {
        // The task module is hidden when levelInfo, its group list, or the list contents are
        // missing. Fragments are rebuilt only when levelInfo itself is non-null.
        if(levelInfo?.taskGroupList == null || levelInfo.taskGroupList!!.size == 0)
        {
            findViewById<LinearLayout>(R.id.ll_task_module).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_task_module).visibility = View.VISIBLE
        }
        if(levelInfo!=null)
        {
            if(levelInfo.todayScore <= 0)
            {
                findViewById<TextView>(R.id.tv_today_score).text = "创作分记录"
            } else {
                findViewById<TextView>(R.id.tv_today_score).text =
                    resources.getString(R.string.today_create_score,levelInfo.todayScore)
            }
            val taskGroupList = levelInfo.taskGroupList.orEmpty()
            // Every fragment from the previous load is removed before new ones are created.
            // State-loss-tolerant commits let this run from a network callback after
            // onSaveInstanceState.
            for (fragment in fragmentMap.values)
            {
                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
            navbarTitles.clear()
            var i = 0
            // One navbar title and one fresh ObserverTaskFragment per group, keyed by position.
            // The title at currentTab starts selected.
            for (taskGroup in taskGroupList){
                val navbarTitle = NavbarTitleBean()
                navbarTitle.setSelect(i == currentTab)
                navbarTitle.setNavbarTitle(taskGroup.groupName)
                navbarTitles.add(navbarTitle)
                val fragment = ObserverTaskFragment.newInstance(observerKey,taskGroup.list)
                fragmentMap[i] = fragment
                i++
            }
            // Only the current tab's fragment is attached now, and only when isCurrentlyVisible()
            // returns true. The others are added lazily by switchTab on first selection.
            if(fragmentMap[currentTab] != null && isCurrentlyVisible())
            {
                supportFragmentManager.beginTransaction().add(R.id.fl_content,fragmentMap[currentTab]!!).commitAllowingStateLoss()
            }
            // A fresh layout manager and adapter are installed each time, so the navbar reflects
            // the rebuilt navbarTitles list.
            navbarLayoutManager = CenterLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            rl_task_navbar.layoutManager = navbarLayoutManager
            navbarAdapter = NavbarTitleAdapter(activity,navbarTitles,tabSelectListener)
            rl_task_navbar.adapter = navbarAdapter
        }
    }

    /**
     * 切换任务模块tab
     * @param index Int
     */
    private fun switchTab(index: Int) {
        // An index at or beyond the map size is ignored, as is a missing current or target
        // fragment. In those cases currentTab stays unchanged.
        if(fragmentMap.size > index)
        {
            val currFragment = fragmentMap[currentTab]
            val showFragment = fragmentMap[index]
            if(currFragment == null || showFragment == null)
            {
                return
            }
            // A fragment already attached is just shown. An unattached one is added into the same
            // container, and in both cases the old tab is hidden rather than removed, so its state
            // is kept.
            if(showFragment.isAdded)
            {
                supportFragmentManager.beginTransaction().hide(currFragment).show(showFragment).commitAllowingStateLoss()
            } else {
                supportFragmentManager.beginTransaction().hide(currFragment).add(R.id.fl_content,showFragment).commitAllowingStateLoss()
            }
            // currentTab is updated only after the transaction is queued, so the timer starts
            // feeding the new tab on its next tick.
            currentTab = index
            navbarLayoutManager?.smoothScrollToPosition(rl_task_navbar,RecyclerView.State(),index)
        }
    }

    /**
     * 观察员权益相关，和等级相关
     * @param result ObserverCenterResponse
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun bindLevelInfo(result: ObserverCenterResponse) {
        // The list is cleared before the null check, so a response without levelInfo drops the
        // previous rights data.
        inspireList.clear()
        val levelInfo = result.levelInfo
        if (levelInfo != null) {
            findViewById<TextView>(R.id.tv_curpoint).text = levelInfo.level
            findViewById<TextView>(R.id.tv_nextpoint).text = levelInfo.nextLevel
            // This overwrites the description that bindHeader set. It holds because initData calls
            // bindHeader before bindLevelInfo.
            findViewById<TextView>(R.id.tv_des).text = levelInfo.levelTitle
            findViewById<ProgressBar>(R.id.progressbar).progress = levelInfo.rate
            // An empty or missing rights list hides the whole rights block instead of showing an
            // empty grid.
            if (levelInfo.inspireList != null && levelInfo.inspireList.isNotEmpty()) {
                inspireList.addAll(levelInfo.inspireList)
                inspireAdapter?.notifyDataSetChanged()
                //超过一行，显示更多
                if (inspireList.size > 8) {
                    // Extra height that expanding the grid adds. It is a captured var, so the
                    // click listener registered below reads the value assigned after it, not the
                    // initial 0.
                    var showLocation = 0
                    findViewById<RelativeLayout>(R.id.rl_morerights).visibility = View.VISIBLE
                    // Each tap flips expanded, updates the label and arrow icon, and moves the
                    // recorded upgrade position by showLocation. This keeps setAppBarOffset(2)
                    // aimed at the block's new place.
                    findViewById<RelativeLayout>(R.id.rl_morerights).setOnClickListener {
                        expanded = !expanded
                        inspireAdapter?.setExpanded(expanded)
                        if(expanded) {
                            findViewById<TextView>(R.id.tv_showmore).text = "收起"
                            val invest: Drawable? = ContextCompat.getDrawable(this, R.mipmap.icon_live_notice_up)
                            invest?.let { drawable ->
                                drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                findViewById<TextView>(R.id.tv_showmore).setCompoundDrawables(null, null, drawable, null)
                            }
                            if(updateLocation.isNotEmpty())
                                updateLocation[1] = updateLocation[1] + showLocation
                        } else {
                            findViewById<TextView>(R.id.tv_showmore).text = "展开"
                            val invest: Drawable? = ContextCompat.getDrawable(this, R.mipmap.icon_live_notice_down)
                            invest?.let { drawable ->
                                drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                findViewById<TextView>(R.id.tv_showmore).setCompoundDrawables(null, null, drawable, null)
                            }
                            if(updateLocation.isNotEmpty())
                                updateLocation[1] = updateLocation[1] - showLocation
                        }
                    }
                    // Rows beyond the first eight items, rounded up, times 110 dp. For example, 12
                    // items give 4 extra, which is one row. 13 items give 5 extra, which is 5/4 +
                    // 1 = 2 rows, or 220 dp.
                    if ((inspireList.size - 8)%4 == 0) {
                        showLocation = ((inspireList.size - 8)/4)*DensityUtils2.dp2px(this,110.0f)
                    } else {
                        showLocation = ((inspireList.size - 8)/4 + 1)*DensityUtils2.dp2px(this,110.0f)
                    }
                } else {
                    findViewById<RelativeLayout>(R.id.rl_morerights).visibility = View.GONE
                }
                // 是否拥有权益
                var secgroupNum = 0
                // Counts the rights whose status is anything other than 0.
                for (info in inspireList) {
                    if (info.status === 0) {
                        continue
                    }
                    ++secgroupNum
                }
                // The span starts after the three-character prefix and stops before the final
                // character, coloring only the number. For example, with 12 unlocked the text is
                // six characters long and the span covers indices 3 to 5, which is "12".
                val topic_value = "已解锁$secgroupNum" + "项"
                val topic_style = SpannableStringBuilder(topic_value)
                topic_style.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, com.vhall.uilibs.R.color.yellow)), 3, topic_value.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.tv_unlock).text = topic_style
            } else {
                findViewById<LinearLayout>(R.id.ly_leaveright).visibility = View.GONE
            }
            // The rule link uses this response's levelUrl. Each load replaces the listener, so
            // taps follow the latest level.
            findViewById<TextView>(R.id.tv_rule).setOnClickListener {
                ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable(ArouterKeys.JUMP_URL_BEAN_KEY,jumpUrlBean)
                    .withString("linkUrl",levelInfo.levelUrl).navigation(this)
            }
            // The task module is bound only when levelInfo exists. Otherwise the previous tasks
            // stay on screen.
            bindTaskModule(levelInfo)
        }
    }

    private fun initData() {

        // Requests the center data with the stored user id, not observerKey. A null response
        // leaves the loading view up and binds nothing.
        ObserverRequest.getInstance().getObserverCenter(AppPreferenceManager.getInstance().getUserId().toString(),object : HttpCallBack<ObserverCenterResponse?>() {


            override fun onResponse(t: ObserverCenterResponse?, statusCode: Int) {

                if(t != null) {
                    dismissLoadingView()
                    // The stay clock restarts on every successful load, and onResume triggers a
                    // load, so the reported stay time counts from the latest resume's data.
                    startTime = SystemClock.elapsedRealtime()
                    startTimer()
                    bindHeader(t)
                    bindLevelInfo(t)
                    showPushDialog()

                    // The bottom pager is rebuilt only for a non-empty groupList, and the first
                    // title is made bold. A missing or empty list keeps the previous pager.
                    t.groupList?.let {
                        if(it.isNotEmpty())
                        {
                            titles.clear()
                            fragments.clear()
                            for (bean in it) {
                                titles.add(bean.name)
                                fragments.add(ObserverGroupFragment.newInstance(bean.id))
                            }
                            viewpager.adapter = TabPagerAdapter(this@ObserverCenterActivity,fragments,titles,supportFragmentManager)
                            tablayout.setViewPager(viewpager)
                            // Position reads are posted 800 ms later so the freshly bound header
                            // has been laid out. They also carry out a pending locationType jump.
                            tablayout.getTitleView(0).paint.isFakeBoldText = true
                        }
                    }
                    //异步地获取每个view的具体的位置
                    scheduleUpdateRecord()
                    //异步地获取每个view的具体的位置
                    scheduleLeaveRightRecord()

                    // On a reload, a showing update dialog is dismissed once the server stops
                    // sending an update URL.
                    if(!firstLoad && updateDialog!=null && updateDialog!!.isShowing && TextUtils.isEmpty(t.observerInfoUpdateUrl))
                    {
                        updateDialog!!.dismiss()
                    }
                    // The dialog is created and shown at most once per activity instance, and only
                    // for a non-empty URL on a live activity. Its button routes to that URL.
                    if(firstLoad)
                    {
                        if(!TextUtils.isEmpty(t.observerInfoUpdateUrl) && !isDestroyed)
                        {
                            firstLoad = false
                            updateDialog = NoticeConfirmDialog(this@ObserverCenterActivity,"重要通知",
                                "       星帆的观察员朋友，你好!\n" +
                                        "       为了更好地拓展星帆与您的内容及活动合作，请点击尽快补充账号信息。请务必真实准确地填写，逾期未完成该项操作的账号将有下架风险!" +
                                        "为感谢您的积极配合，提交完成后可获取50账号积分。" ,"去补充信息")
                            updateDialog?.setOnButtonClickListener {
                                ARouter.getInstance().build("/app/arouter/filter")
                                    .withSerializable(ArouterKeys.JUMP_URL_BEAN_KEY,jumpUrlBean)
                                    .withString("linkUrl",t.observerInfoUpdateUrl).navigation(this@ObserverCenterActivity)
                            }
                            updateDialog?.show()
                        }
                    }
                }
            }


        })
    }

    private fun scheduleUpdateRecord() {
        // Records the upgrade block's window position, then performs a pending type-2 jump once
        // and clears locationType.
        findViewById<RelativeLayout>(R.id.rl_update).postDelayed(Runnable {
            findViewById<RelativeLayout>(R.id.rl_update).getLocationInWindow(updateLocation)
            if(locationType == 2){
                locationType = 0
                setAppBarOffset(2)
            }
        }, 800.toLong())
    }

    private fun scheduleLeaveRightRecord() {
        // Same for the rights block and a pending type-1 jump.
        findViewById<LinearLayout>(R.id.ly_leaveright).postDelayed(Runnable {
            findViewById<LinearLayout>(R.id.ly_leaveright).getLocationInWindow(leaveRightLocation)
            if(locationType == 1){
                locationType = 0
                setAppBarOffset(1)
            }
        }, 800.toLong())
    }

    private fun checkObserverAuth() {

        // Gatekeeper for every data load. Only an explicit true continues. False or null opens a
        // fixed author-plan page and finishes this screen.
        CouponRequestManager.getInstance().checkObserverAuth(object: HttpCallBack<Boolean?>() {
            override fun onResponse(result: Boolean?, statusCode: Int) {
                if (result != null && result) {
                    initData()
                    subscribePush()
                    loadNoReplyCount()
                    loadUnreadIndicator()
                } else {
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable(ArouterKeys.JUMP_URL_BEAN_KEY,jumpUrlBean)
                        .withString("linkUrl", "https://www.newsportal.example/authorplan").navigation(this@ObserverCenterActivity)
                    finish()
                }

            }
        })
    }

    /**
     * Unregisters from RxBus and stops the timer, so no tick touches cleared fragments.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().unregister(this)
        fragmentMap.clear()
        disposeTimer()
    }

    /**
     * Runs on the first show and on every return. It restarts the timer and re-checks
     * authorization, which reloads all data.
     */
    override fun onResume() {
        super.onResume()
        startTimer()
        checkObserverAuth()
    }

    /**
     * Stops the timer while the screen is not visible. onResume starts it again.
     */
    override fun onStop() {
        super.onStop()
        disposeTimer()

    }

    /**
     * 显示通知提醒
     */
    private fun showPushDialog() {
        //获取上次弹出通知时间
        val noticetime = AppPreferenceManager.getInstance().getLong("observerpushtime", 0L)
        val currenttime = System.currentTimeMillis()
        // Whole days since the last prompt; integer division truncates, so 30 hours gives 1 and 20
        // hours gives 0. The prompt comes again only a day or more after the last one.
        val timecha = (currenttime - noticetime) / (24 * 60 * 60 * 1000)
        //判断是否开启通知
        if ((noticetime == 0L || timecha > 0L) && !NotificationStatusUtils.isNotificationEnabled(this)) {
            // Shown when no prompt has been recorded or a full day has passed, and system
            // notifications are off. The button opens the system notification settings.
            val noticeMsgDialog = NotificationTipDialog(this,
                "通知未开启",
                "不要错过小助理和粉丝对你作品的互动噢~",
                "马上开启")
            noticeMsgDialog.setOnButtonClickListener {
                NotificationSettingUtils.openNotificationSettings(this)
            }
            noticeMsgDialog.show()
            // The timestamp is saved only when the prompt is actually shown, so the one-day wait
            // counts from the last display.
            AppPreferenceManager.getInstance().putLong("observerpushtime",System.currentTimeMillis())
        }
    }

    /**
     * 订阅观察员中心推送
     */
    private fun subscribePush() {
        // Sends the subscription request only while the "observerCenterPush" preference is false.
        // The response is ignored.
        if (!AppPreferenceManager.getInstance().getBoolean(
                "observerCenterPush",
                false
            )
        ) {
            ObserverRequest.getInstance().subscribeObserverPush(object :
                HttpCallBack<PushServiceResponse?>() {
                override fun onResponse(
                    result: PushServiceResponse?,
                    statusCode: Int
                ) {

                }
            })
        }
    }

    /**
     * Asks for unread system-notice counts for observer notice types to drive the bell's dot.
     */
    private fun loadUnreadIndicator(){  AdRequestManager.getInstance().getUnreadCount(
        "SYS_NOTICE",
        "OBSERVER,OBSERVER_INFO_APPLY",
        "SYS_TEXT,SYS_IMG",
        object :
            HttpCallBack<List<UnReadCountResponse>?>() {
            override fun onResponse(
                t: List<UnReadCountResponse>?,
                statusCode: Int
            ) {
                // Visibility depends only on whether the list has entries, not on the counts
                // inside it. A null or empty list hides the dot.
                if (t == null || t.isEmpty()) {
                    findViewById<TextView>(R.id.tv_indicator).visibility = View.INVISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_indicator).visibility = View.VISIBLE
                }
            }
        }) }
}
