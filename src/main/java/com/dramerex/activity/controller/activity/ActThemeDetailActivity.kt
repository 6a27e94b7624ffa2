/*
 * Shows one activity theme's detail page: a collapsing header with logo, banner, title and
 * subscriber count, an ad grid and rotation banner, a QiWei account card, recommended themes and
 * tabbed activity lists. onCreate reads the theme id and filter bean from the intent, builds
 * trackBean and wires the views. It then starts loadThemeDetails and loadTabs together; the
 * details callback stores theme and chains the QiWei, subscription-status, page-view and ad
 * requests. The shared theme object holds the subscribe flag, cancel id and count, which the
 * subscribe, unsubscribe and status callbacks change and render into tv_subscribe and tv_theme_no.
 * The QiWei path opens an external link and then arms needRefresh, so onResume re-queries status
 * in a mode that decides toasts, count bumps and recommend rebuilding.
 */
package com.dramerex.activity.controller.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.bingoogolapple.bgabanner.BGABanner

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.c.activity.ActivityRepository
import com.dramerex.activity.adapter.ActivityThemeAdapter
import com.dramerex.event.ui.fragment.ThemeActivityListFragment
import com.dramerex.arouter.ArouterKeys
import com.dramerex.articletheme.adapter.RecommendGridAdapter as AdMenuAdapter
import com.dramerex.data.activity.request.QiWeiAccountRequest
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.data.activity.response.QiWeiResponse
import com.dramerex.data.activity.response.ThemeDetailsResponse
import com.dramerex.data.activity.response.ThemeTabBean
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.GlideUtils
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_common.rxbus.Subscribe
import com.dramerex.lib_common.ui.adapter.TabPagerAdapter
import com.dramerex.lib_common.utils.NumberFormatUtil
import com.dramerex.lib_common.utils.StatusBarUtil
import com.dramerex.lib_common.utils.ToastUtil
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.config.MiniProgramConfig
import com.dramerex.lib_coremodel.dialog.ConfirmDialog
import com.dramerex.lib_coremodel.dialog.PushRemindDialog
import com.dramerex.lib_coremodel.events.LoginStateChangeListener
import com.dramerex.lib_coremodel.listener.AppBarStateChangeListener
import com.dramerex.lib_coremodel.request.AdRequestManager
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.share.ShareType
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.AdContentConverter
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.lib_coremodel.tracking.NotificationSettingUtil
import com.dramerex.lib_coremodel.tracking.NotificationUtil
import com.dramerex.utils.GeneralClickUtils
import com.example.cifnews.R
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import dialog.SubscribeTipDialog

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

/**
 * Reached through this router path. The ignore annotation turns off automatic page-view tracking,
 * so page views are reported by trackScreen and by onPageSelected, with getTrackProperties
 * supplying their properties.
 */
@Route(path = "/activity/theme/details")
@SensorsDataIgnoreTrackAppViewScreen
class ActThemeDetailActivity : BaseActivity(), LoginStateChangeListener {

    /**
     * Read from the "themeId" extra, and 0 when the extra is absent. It keys the detail, tab, ad,
     * QiWei and subscribe requests, and it picks this theme out of the focus list.
     */
    var themeId = 0
        private set
    private var pageIndex = 1
    /**
     * True only when the loaded theme has a non-empty recommends list. The rl_look toggle and the
     * expansion after a subscribe act only while it is set.
     */
    var recommendShown = false
    /**
     * Tracks whether rl_recome is currently shown in place of the description. The rl_look click
     * flips it, and a successful non-QiWei subscribe sets it true.
     */
    var recommendExpanded = false
    /**
     * Set one second after openQiWeiSubscribe opens its link. onResume consumes it once to
     * re-query subscription status.
     */
    private var needRefresh = false
    /**
     * True while a subscribe started with an explicit wework id waits for confirmation. It makes
     * onResume use mode 0 and lets updateRecommends add one to the matching recommend. It is
     * cleared on a status error and at the end of updateRecommends.
     */
    private var pendingSubscribeRefresh = false
    /**
     * Stays null until loadThemeDetails succeeds, so most handlers check it first. Its subscribe
     * flag, cancel id and count are changed in place after subscribe and unsubscribe actions.
     */
    var theme: ThemeDetailsResponse? = null
    /**
     * Tracking context handed to navigations, adapters, fragments and the subscribe calls.
     * initTrackBean fills it once from filterBean plus this page's origin fields.
     */
    val trackBean = JumpUrlBean()
    /**
     * Comes from the launching intent and may be null. It is the source for trackBean, for the
     * share origin and utm, and for the screen properties.
     */
    var filterBean: JumpUrlBean? = null
        private set
    private val activityInfos = ArrayList<ActivityInfoBean>()
    /**
     * Parallel to titles: fragments[i] is the page for tab titles[i], and index 0 is the "全部活动"
     * tab added first in loadTabs.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    /**
     * Holds the title of the selected tab and feeds the tracked $title. trackBean takes it as
     * origin terms only once, in initTrackBean, and is not updated on tab change.
     */
    var currentTerms = "全部活动"
    /**
     * Wework id passed explicitly to openQiWeiSubscribe. updateRecommends matches it against the
     * recommends to add one to that recommend's count, then resets it.
     */
    private var pendingWeworkId: String? = ""

    /**
     * 设置轮播图
     */
    private fun setupBanner(list: List<AdvertisSystemResponse.AdvertisData.ContentsBean>) {
        // Looks the banner up again on each access. setData passes the items with no tips, the
        // adapter loads each image centre-cropped, and the delegate below handles taps.
        findViewById<BGABanner>(R.id.bgabanner).setData(list, null)
        findViewById<BGABanner>(R.id.bgabanner).setAdapter(
            BGABanner.Adapter<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean> { _, itemView, model, _ ->
                model?.let {
                    ImageLoader.with(this).load(it.getImgUrl()).centerCrop().into(itemView)
                }
            }
        )
        findViewById<BGABanner>(R.id.bgabanner).setDelegate(
            BGABanner.Delegate<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean> { _, _, model, _ ->
                if (model != null){
                    // Each tap works on a copy of trackBean with origin terms "轮播" and a rebuilt
                    // spm, so the shared trackBean stays unchanged.
                    val jumpUrlBean = JumpUrlUtil.copyJumpUrlBean(trackBean).apply {
                        setOrigin_terms("轮播")
                        setOrigin_spm(JumpUrlUtil.buildOriginSpm(this))
                    }

                    val action_precondition = model.getActionPrecondition()

                    // Maps the ad item to a ButtonsBean so banner taps take the same
                    // handleButtonClick path as theme buttons.
                    val buttonsBean = ThemeDetailsResponse.ButtonsBean().apply {
                        type = model.getAction()
                        imgUrl = model.getSubImgUrl()
                        linkUrl = model.getLinkUrl()
                    }


                    // An empty precondition, or any value other than "1", runs the action at once.
                    // "1" requires login and a subscribed theme. For example, a logged-in user on
                    // an unsubscribed theme sees SubscribeTipDialog, whose confirm subscribes and
                    // then runs the action. While theme is still null, the tap does nothing.
                    if (TextUtils.isEmpty(action_precondition)) {
                        handleButtonClick(buttonsBean, jumpUrlBean)
                    } else {
                        if ("1" == action_precondition) {
                            if (AppPreferenceManager.getInstance().isLogin()) {

                                theme?.let {
                                    if (!it.isIsSubscribe()) {

                                        val dialog = SubscribeTipDialog(this@ActThemeDetailActivity, "订阅主题后即可使用该功能", "立即订阅")
                                        dialog.setOnConfirmListener { subscribeFromBannerDialog(buttonsBean, jumpUrlBean) }
                                        dialog.show()
                                    } else {
                                        handleButtonClick(buttonsBean, jumpUrlBean)
                                    }
                                }
                            } else {
                                // Logged-out users are sent to login carrying the shared trackBean
                                // rather than the per-tap copy.
                                ARouter.getInstance().build("/user/login")
                                    .withSerializable("fliterBean", trackBean).navigation(this@ActThemeDetailActivity)
                            }
                        } else {
                            handleButtonClick(buttonsBean, jumpUrlBean)
                        }
                    }
                }
            }
        )
    }

    /**
     * Called from the tip dialog's confirm. It hands the banner button and its jump bean to
     * subscribeTheme, which runs the action after a non-QiWei success. The dialog is only offered
     * once theme is loaded.
     */
    private fun subscribeFromBannerDialog(buttonsBean: ThemeDetailsResponse.ButtonsBean, bannerJumpUrl: JumpUrlBean) {
        subscribeTheme(theme!!, buttonsBean, bannerJumpUrl)
    }

    private fun setupViewPager() {
        // Runs only after loadTabs has filled titles and fragments. The tab layout takes its tab
        // titles from this pager adapter.
        val pagerAdapter = TabPagerAdapter(this, fragments, titles, supportFragmentManager)
        findViewById<ViewPager>(R.id.viewpager).setAdapter(pagerAdapter)
        findViewById<SlidingTabLayout>(R.id.tablayout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
        // When there is more than one tab, only the first title is drawn in fake bold, and only at
        // setup.
        if (titles.size > 1) {


            findViewById<SlidingTabLayout>(R.id.tablayout).getTitleView(0)
                .getPaint().setFakeBoldText(true)
        }

        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Each tab change stores the new title and reports a page view, so the tracked title
            // becomes "<theme title>_<tab title>".
            override fun onPageSelected(position: Int) {
                currentTerms = titles[position]
                SensorsDataAPI.sharedInstance().trackViewScreen(this@ActThemeDetailActivity)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Share properties passed with button actions. Origin and utm are copied from filterBean only
     * when non-empty and are otherwise left unset.
     */
    private fun buildShareBean(): ShareEventsBean {

        val bean = ShareEventsBean().apply {
            setBusiness_module("活动")
            setPage_type("活动主题详情页")
            setItem_id(themeId.toString())
            setMp_name("跨境活动")
            setItem_type("activity")
            setDevice_type("android")
        }

        filterBean?.let {
            if (!TextUtils.isEmpty(it.getOrigin())) {
                bean.setOrigin(it.getOrigin())
            }
            if (!TextUtils.isEmpty(it.getUtm())) {
                bean.setUtm(it.getUtm())
            }
        }
        return bean
    }

    private fun loadAdvertisements() {
        // Uses a fixed key plus a path built from the theme id; for example, theme 12 gives
        // "/activity/theme/12".
        val request = AdvertRequest().apply {
            setKey("app_activity_theme_detail")
            path = "/activity/theme/$themeId"
        }

        AdRequestManager.getInstance().getAdvertise(request, object : HttpCallBack<AdvertisSystemResponse>() {
            override fun onResponse(response: AdvertisSystemResponse?, code: Int) {
               response?.let {res->
                   res.getData()?.let { result ->
                       val gridAd = AdContentConverter.convert(SystemAdRequest("grid", "", 100.0, 100.0, result))

                       if (gridAd == null || gridAd.isEmpty()) {
                           this@ActThemeDetailActivity.findViewById<LinearLayout>(R.id.ly_recome).visibility = View.GONE
                       } else {
                           this@ActThemeDetailActivity.findViewById<LinearLayout>(R.id.ly_recome).visibility = View.VISIBLE
                           this@ActThemeDetailActivity.findViewById<RecyclerView>(R.id.recyclerviewmenu).adapter = AdMenuAdapter(this@ActThemeDetailActivity, "activity_theme", gridAd, trackBean)
                       }


                      val rotationAd = AdContentConverter.convert(SystemAdRequest("rotation", "", 690.0, 134.0, result))
                       if (rotationAd == null || rotationAd.isEmpty()) {
                           this@ActThemeDetailActivity.findViewById<CardView>(R.id.rl_banner).visibility = View.GONE
                       } else {
                           this@ActThemeDetailActivity.findViewById<CardView>(R.id.rl_banner).visibility = View.VISIBLE
                           setupBanner(rotationAd)
                       }

                      // ly_ad shows if either list has items and hides only when both are empty. A
                      // null response or null data leaves all three containers as they were.
                      if ((!gridAd.isNullOrEmpty())||(!rotationAd.isNullOrEmpty())) {
                          this@ActThemeDetailActivity.findViewById<LinearLayout>(R.id.ly_ad).visibility = View.VISIBLE
                      }else{
                          this@ActThemeDetailActivity.findViewById<LinearLayout>(R.id.ly_ad).visibility = View.GONE
                      }

                   }
               }


            }

            override fun onError(call: Call?, exception: Exception?, code: Int) {
                super.onError(call, exception, code)
                // On failure the whole ad area is hidden, without touching the inner sections.
                findViewById<LinearLayout>(R.id.ly_ad).visibility = View.GONE
            }
        })
    }

    private fun loadThemeDetails() {
        // Main load chain: the response becomes theme, then the header views are filled. After
        // that come the QiWei info (only with a wework id), status or recommends, a page view and
        // the ads, in that order. The loading view is dismissed after a response, including a null
        // one, and on error.
        ActivityRepository.getInstance().fetchThemeDetails(themeId, object : HttpCallBack<ThemeDetailsResponse>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(response: ThemeDetailsResponse?, code: Int) {
                if (response != null) {
                    theme = response
                    // Image loads are skipped once the activity is destroyed, but the text updates
                    // below still run.
                    if (!isDestroyed) {
                        if (findViewById<ImageView>(R.id.img_theme) != null) {
                            ImageLoader.with(this@ActThemeDetailActivity).load(response.getLogo()).centerCrop().into(findViewById<ImageView>(R.id.img_theme))
                        }

                        if (findViewById<ImageView>(R.id.img_banner) != null) {
                            ImageLoader.with(this@ActThemeDetailActivity).load(response.getBanner()).centerCrop().into(findViewById<ImageView>(R.id.img_banner))
                        }
                    }

                    findViewById<TextView>(R.id.tv_theme_title)?.text = response.getTitle()
                    // The count is formatted by NumberFormatUtil and then suffixed with "人订阅".
                    findViewById<TextView>(R.id.tv_theme_no)?.text = NumberFormatUtil.formatCount(response.getSubscribeCount()) + "人订阅"
                    // An empty intro hides the description line entirely.
                    if (TextUtils.isEmpty(response.getIntro())) {
                        findViewById<TextView>(R.id.tv_theme_des)?.visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tv_theme_des)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_theme_des)?.text = response.getIntro()
                    }
                    // The QiWei card is fetched only when the theme has a wework id; otherwise
                    // rl_qiwei keeps its layout visibility.
                    if (!TextUtils.isEmpty(theme?.getWeworkId())) {
                        loadQiWeiInfo()
                    }
                    // Must come after theme is set, since both branches of initData read it.
                    initData()
                    trackScreen()
                    loadAdvertisements()
                }
                this@ActThemeDetailActivity.dismissLoadingView()
            }

            override fun onError(call: Call?, exception: Exception?, code: Int) {
                super.onError(call, exception, code)
                this@ActThemeDetailActivity.dismissLoadingView()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun loadSubscribeStatus(mode: Int) {
        AdRequestManager.getInstance().getFocusList("activity_theme", "", object : HttpCallBack<List<IsFocusObserverResponse>>() {
            override fun onResponse(response: List<IsFocusObserverResponse>?, code: Int) {
                var isQiWei = false
                // A null response or a missing entry leaves theme's subscribe flag and cancel id
                // as they were; only a found entry sets them.
                val filterObserverResponse = response?.find { res -> res.getRelationId() == themeId }
                if (filterObserverResponse != null) {
                    // For a theme with a wework id, only phase "QIWEI" counts as subscribed, and
                    // only then is the cancel id stored. A theme without one is subscribed
                    // whenever an entry exists.
                    if (!TextUtils.isEmpty(theme?.getWeworkId())) {
                        isQiWei = filterObserverResponse.getPhase() == "QIWEI"
                        theme?.setIsSubscribe(isQiWei)
                       if (isQiWei) {
                           theme?.setCancleId(filterObserverResponse.getId())
                       }
                    } else {


                        theme?.setIsSubscribe(true)
                        theme?.setCancleId(filterObserverResponse.getId())
                    }
                }

                // A confirmed QiWei subscription hides the QiWei card.
                if (isQiWei) {
                    findViewById<RelativeLayout>(R.id.rl_qiwei)?.visibility = View.GONE
                }

                theme?.also{
                    if (!TextUtils.isEmpty(it.getWeworkId())) {
                        if (isQiWei) {
                            findViewById<TextView>(R.id.tv_subscribe)?.text = "已订阅"
                            findViewById<TextView>(R.id.tv_subscribe)?.setBackgroundResource(com.vhall.uilibs.R.drawable.shape_c6_cor20)
                            // The +1 is applied to the text only and the stored count is
                            // unchanged; for example, a stored 100 is shown as the formatted value
                            // of 101.
                            if (mode > 0) {
                                ToastUtil.showTip("订阅成功")
                                theme?.let {res->
                                    findViewById<TextView>(R.id.tv_theme_no)?.text = NumberFormatUtil.formatCount(res.getSubscribeCount() + 1) + "人订阅"
                                }
                                // Mode 1 opens the QiWei link whether or not the phase is already
                                // "QIWEI"; the else branch below does the same.
                                if (mode == 1){
                                    openQiWeiSubscribe("")
                                }
                            }
                        } else {
                            findViewById<TextView>(R.id.tv_subscribe)?.text = "+ 订阅"
                            findViewById<TextView>(R.id.tv_subscribe)?.setBackgroundResource(com.vhall.uilibs.R.drawable.c1_conner20_bg)
                            if (mode == 1){
                                openQiWeiSubscribe("")
                            }
                        }
                    } else {
                        // Themes without a wework id render straight from the subscribe flag,
                        // which keeps its earlier value when no entry was found.
                        if (theme!!.isIsSubscribe()) {
                            findViewById<TextView>(R.id.tv_subscribe)?.text = "已订阅"
                            findViewById<TextView>(R.id.tv_subscribe)?.setBackgroundResource(com.vhall.uilibs.R.drawable.shape_c6_cor20)
                        } else {
                            findViewById<TextView>(R.id.tv_subscribe)?.text = "+ 订阅"
                            findViewById<TextView>(R.id.tv_subscribe)?.setBackgroundResource(com.vhall.uilibs.R.drawable.c1_conner20_bg)
                        }
                    }
                }

                // Only mode 0 rebuilds the recommends, and it passes the raw focus list, which may
                // be null.
                if (mode == 0) {
                    updateRecommends(response)
                }
            }

            override fun onError(call: Call?, exception: Exception?, code: Int) {
                super.onError(call, exception, code)
                // A failed status request drops any pending recommend count bump.
                pendingSubscribeRefresh = false
            }
        })
    }

    /**
     * Must run after themeId and filterBean are read. It copies filterBean's fields first so the
     * page-specific origin fields below overwrite them, and it builds the spm last from the
     * finished bean.
     */
    private fun initTrackBean() {
        JumpUrlUtil.copyBeanFields(trackBean, filterBean)
        trackBean.setOrigin_module("b17")
        trackBean.setOrigin_page("p9")
        trackBean.setOrigin_terms(currentTerms)
        trackBean.setOrigin_id(themeId.toString())
        trackBean.setOrigin_spm(JumpUrlUtil.buildOriginSpm(trackBean))
    }

    private fun updatePushBanner() {
        // The push banner is hidden only when system notifications are enabled and
        // "OpenPushMessage" (default true) is on; every other combination shows it.
        val isOpenPush = AppPreferenceManager.getInstance().getBoolean("OpenPushMessage", true)
        if (NotificationUtil.isNotificationEnabled(this)) {
            if (isOpenPush) {
                findViewById<RelativeLayout>(R.id.rl_push).visibility = View.GONE
            } else {
                findViewById<RelativeLayout>(R.id.rl_push).visibility = View.VISIBLE
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_push).visibility = View.VISIBLE
        }
        // isOpenPush is captured when this listener is set, which happens on each onResume. On
        // tap, disabled system notifications open the settings; otherwise a turned-off preference
        // opens the account information page, and with both on the tap only records the click.
        findViewById<TextView>(R.id.tv_open).setOnClickListener(object : View.OnClickListener {

            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                if (!NotificationUtil.isNotificationEnabled(this@ActThemeDetailActivity)) {
                    //打开系统设置
                    NotificationSettingUtil.openNotificationSetting(this@ActThemeDetailActivity)
                } else if (!isOpenPush) {
                    ARouter.getInstance().build("/account/information")
                        .withSerializable("filterbean", trackBean).navigation(this@ActThemeDetailActivity)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    /**
     * Logged-out users get recommends with no subscription marks. Logged-in users load status in
     * mode 0, which also builds the recommends.
     */
    private fun initData() {
        if (!AppPreferenceManager.getInstance().isLogin()) {
            updateRecommends(null)
        } else {
            loadSubscribeStatus(0)
        }
    }

    private fun initView() {
        // Stays visible until loadThemeDetails responds or fails.
        showLoadingView()
        StatusBarUtil.setStatusBar(this, 0, 0.2f, false)
        // Header styling follows the app bar. Expanded shows white icons, an empty title and a
        // transparent toolbar. Collapsed and the intermediate state show dark icons and, once
        // loaded, the theme title. Only the intermediate state recolours the toolbar, and the
        // status-bar flag is true outside EXPANDED.
        findViewById<AppBarLayout>(R.id.applayout).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                if (state == null) return
                when (state) {
                    AppBarStateChangeListener.State.EXPANDED -> {
                        findViewById<ImageView>(R.id.img_back).setImageResource(R.mipmap.ic_white_back)
                        findViewById<ImageView>(R.id.img_share).setImageResource(R.mipmap.sm_share_white)
                        findViewById<TextView>(R.id.tv_title).setText("")
                        findViewById<Toolbar>(R.id.toolbar).setBackgroundResource(com.vhall.uilibs.R.color.transparency)
                        StatusBarUtil.setStatusBar(this@ActThemeDetailActivity,0, 0.2f, false)
                    }
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        findViewById<ImageView>(R.id.img_back).setImageResource(com.vhall.uilibs.R.mipmap.ic_back)
                        findViewById<ImageView>(R.id.img_share).setImageResource(R.mipmap.ic_livevideo_share)
                        if (theme != null) {
                            findViewById<TextView>(R.id.tv_title).text = theme?.getTitle()
                        }
                        StatusBarUtil.setStatusBar(this@ActThemeDetailActivity,  0, 0.2f, true)
                    }
                    else -> {
                        findViewById<ImageView>(R.id.img_back).setImageResource(com.vhall.uilibs.R.mipmap.ic_back)
                        findViewById<ImageView>(R.id.img_share).setImageResource(R.mipmap.ic_livevideo_share)
                        if (theme != null) {
                            findViewById<TextView>(R.id.tv_title).text = theme?.getTitle()
                        }
                        findViewById<Toolbar>(R.id.toolbar).setBackgroundResource(com.vhall.uilibs.R.color.c9color)
                        StatusBarUtil.setStatusBar(this@ActThemeDetailActivity, 0, 0.2f, true)
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.img_back).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        findViewById<ImageView>(R.id.img_share).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                // Does nothing until theme and its share data exist. The dialog is shown first and
                // its data set afterwards.
                if (theme != null) {
                    val share = theme!!.getShare()
                    if (share != null) {
                        val dialog = ShareDialog(this@ActThemeDetailActivity)
                        dialog.show()
                        // One theme id, chosen by AppConfig.isDebug, shares the plain activity
                        // page with MiniProgramConfig.GH_ID. Every other theme shares its own path
                        // with the id appended, for example "/pages/theme/theme?id=12".
                        val new_theme_id = if (AppConfig.isDebug) 89 else 86
                        if (themeId == new_theme_id) {
                            dialog.setShareData(ShareType.PIC_TEXT, share.getTitle(),
                                share.getDescription(), share.getImgUrl(),
                                share.getLinkUrl(), "pages/activity/activity", "",
                                MiniProgramConfig.GH_ID)
                        } else {
                            dialog.setShareData(ShareType.PIC_TEXT, share.getTitle(),
                                share.getDescription(), share.getImgUrl(),
                                share.getLinkUrl(), "/pages/theme/theme?id=" + themeId, "",
                                "YOUR_GH_ID")
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        // Both the ad menu and the recommend list scroll horizontally.
        findViewById<RecyclerView>(R.id.recyclerviewmenu).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        findViewById<RecyclerView>(R.id.recyrecome)?.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        // Opens the header banner's link through the router filter, and only when the theme has a
        // non-empty banner link.
        findViewById<ImageView>(R.id.img_banner).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                theme?.let {
                    if (!TextUtils.isEmpty(it.getBannerLink())) {
                        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", it.getBannerLink())
                            .withSerializable("filterbean", trackBean).navigation(this@ActThemeDetailActivity)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        // Swaps the description for the recommend list and back, but only after updateRecommends
        // found recommends. The arrow icon and the divider follow the state.
        findViewById<RelativeLayout>(R.id.rl_look)?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                if (recommendShown) {
                    if (recommendExpanded) {
                        findViewById<RelativeLayout>(R.id.rl_recome)?.visibility = View.GONE
                        findViewById<TextView>(R.id.tv_theme_des)?.visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.img_arrow)?.setImageResource(R.mipmap.icon_expandable_down)
                        findViewById<View>(R.id.viewLine)?.visibility = View.VISIBLE
                        recommendExpanded = false
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_recome)?.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_theme_des)?.visibility = View.GONE
                        findViewById<View>(R.id.viewLine)?.visibility = View.GONE
                        findViewById<ImageView>(R.id.img_arrow)?.setImageResource(R.mipmap.icon_expandable_up)
                        recommendExpanded = true
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        findViewById<TextView>(R.id.tv_morerecome).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                // trackBean's origin and spm are appended unencoded after a fixed, already encoded
                // mini-program path.
                val linkUrl = "exampleapp://openwith?miniLink=pages%2Fsubscribe%2Fsubscribe&ghId=YOUR_GH_ID&origin=" + trackBean.getOrigin() + "&spm=" + trackBean.getOrigin_spm()
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl)
                    .withSerializable(ArouterKeys.FILTER_BEAN, trackBean).navigation(this@ActThemeDetailActivity)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        findViewById<TextView>(R.id.tv_subscribe).setOnClickListener(object : View.OnClickListener {

            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                // A normal tap subscribes when not subscribed and otherwise asks to unsubscribe.
                toggleSubscribe(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    /**
     * Looks up the QiWei account tied to this theme. A null response, or a theme already marked
     * subscribed, hides the card. Otherwise the card shows the name, first slogan title and
     * avatar, records an exposure, and wires its add button.
     */
    private fun loadQiWeiInfo() {
        val qiWei = QiWeiAccountRequest().apply {
            setScene("relation")
            setType("ACTIVITY_THEME")
            setKey(themeId.toString())
        }
        ActivityRepository.getInstance().fetchQiWeiAccount(qiWei, object : HttpCallBack<QiWeiResponse>() {
            override fun onResponse(response: QiWeiResponse?, code: Int) {
                if (response == null) {
                    findViewById<RelativeLayout>(R.id.rl_qiwei)?.visibility = View.GONE
                } else {
                    if (theme != null) {
                        if (theme!!.isIsSubscribe()) {
                            findViewById<RelativeLayout>(R.id.rl_qiwei)?.visibility = View.GONE
                            return
                        }
                    }
                    findViewById<RelativeLayout>(R.id.rl_qiwei)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvQiweiName)?.text = response.getName()
                    if (response.getSlogan() != null && response.getSlogan().size > 0 ) {
                        findViewById<TextView>(R.id.tvQiweiDes)?.text = response.getSlogan().get(0).getTitle()
                    }
                    if (!isDestroyed) {
                        GlideUtils.loadImage(this@ActThemeDetailActivity, response.getAvatar(), findViewById<ImageView>(R.id.imgHead))
                    }
                    // The same bean serves the exposure and, once an element name is added, the
                    // click tracking.
                    val bean = SystemAdBean().apply {
                        setBusiness_module("b17")
                        setPage_type("p9")
                        `$title` = theme?.getTitle()
                        setItem_id(themeId.toString())
                        setItem_type("t23")
                        `$element_position` = "主题关联企微"
                    }
                    TrackManager.getInstance().trackExposure(bean)
                    findViewById<TextView>(R.id.tvAdd)?.setOnClickListener(object : View.OnClickListener {

                        @SensorsDataInstrumented
                        override fun onClick(v: View?) {
                            bean.`$element_name` = "立即添加"
                            TrackManager.getInstance().trackClick(bean)
                            // forceSubscribe skips the unsubscribe branch, so this button always
                            // subscribes once logged in and theme is loaded.
                            toggleSubscribe(true)
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    })
                }
            }
        })
    }

    /**
     * Marks which recommended themes the user follows and rebinds the horizontal list. A focus
     * entry matching a recommend id marks it subscribed if the recommend has no wework id; if it
     * has one, only phase "QIWEI" does. Runs only with theme loaded, and in that case it resets
     * the pending state at the end.
     */
    private fun updateRecommends(focusList: List<IsFocusObserverResponse>?) {
        theme?.let {
            val recommends = theme!!.getRecommends()
            if (recommends == null || recommends.isEmpty()) {
                recommendShown = false
                findViewById<RelativeLayout>(R.id.rl_look)?.visibility = View.GONE
            } else {
                recommendShown = true
                findViewById<RelativeLayout>(R.id.rl_look)?.visibility = View.VISIBLE
                focusList?.let {
                    for (filterObserverResponse in focusList) {
                        for (recommend in recommends) {
                            if (filterObserverResponse.getRelationId() == recommend.getId()) {
                                if (TextUtils.isEmpty(recommend.getWeworkId())) {
                                    recommend.setNoSubscribe(true)
                                    recommend.setCancleId(filterObserverResponse.getId())
                                } else {
                                    recommend.setNoSubscribe(filterObserverResponse.getPhase() == "QIWEI")
                                    if (recommend.isNoSubscribe()) {
                                        recommend.setCancleId(filterObserverResponse.getId())
                                    }
                                }
                            }
                            // Checked for every recommend on every focus entry, independent of the
                            // id match above, so it needs a non-empty focus list. Clearing the
                            // flag on the first match limits the bump to one, for example 20
                            // becoming 21.
                            if (pendingSubscribeRefresh && !TextUtils.isEmpty(recommend.getWeworkId())) {
                                if (pendingWeworkId == recommend.getWeworkId()) {
                                    pendingSubscribeRefresh = false
                                    recommend.setSubscribeCount(recommend.getSubscribeCount() + 1)
                                }
                            }
                        }
                    }
                }
                // A new adapter is set on each call instead of refreshing the old one.
                findViewById<RecyclerView>(R.id.recyrecome)?.adapter =
                    ActivityThemeAdapter(this, recommends, trackBean, -1)
            }
            pendingSubscribeRefresh = false
            pendingWeworkId = ""
        }
    }

    /**
     * Called once after the details load; tab changes report page views directly.
     */
    private fun trackScreen() {
        SensorsDataAPI.sharedInstance().trackViewScreen(this)
    }

    /**
     * The "全部活动" tab, with a null tab bean, is added synchronously, then one tab per fetched
     * ThemeTabBean is appended. The strip shows only with two or more tabs. The pager is built on
     * both success and error, so the all tab appears either way.
     */
    private fun loadTabs() {
        titles.add("全部活动")
        fragments.add(ThemeActivityListFragment.newInstance(null, themeId, trackBean))

        ActivityRepository.getInstance().fetchThemeTabs(themeId, object : HttpCallBack<List<ThemeTabBean>>() {
            override fun onResponse(response: List<ThemeTabBean>?, code: Int) {
                if (response != null && !response.isEmpty()) {
                    for (theme in response) {
                        titles.add(theme.getTitle())
                        fragments.add(ThemeActivityListFragment.newInstance(theme, themeId, trackBean))
                    }
                }
                if (titles.size > 1) {
                    findViewById<LinearLayout>(R.id.parenttablayout).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.parenttablayout).visibility = View.GONE
                }
                setupViewPager()
            }

            override fun onError(call: Call?, exception: Exception?, code: Int) {
                super.onError(call, exception, code)
                findViewById<LinearLayout>(R.id.parenttablayout).visibility = View.GONE
                setupViewPager()
            }
        })
    }

    /**
     * Logged-out users go to login. Logged-in users subscribe or unsubscribe, and nothing happens
     * while theme is null.
     */
    private fun toggleSubscribe(forceSubscribe: Boolean) {
        if (!AppPreferenceManager.getInstance().isLogin()) {

            ARouter.getInstance().build("/user/login")
                .withSerializable("fliterBean", trackBean).navigation(this@ActThemeDetailActivity)
        } else {

            theme?.let {
                if (forceSubscribe) {
                    subscribeTheme(it, null, trackBean)
                } else {
                    if (!it.isIsSubscribe()) {
                        subscribeTheme(it, null, trackBean)
                    } else {
                        showUnsubscribeDialog(it)
                    }
                }
            }
        }
    }

    /**
     * Subscribes with trackBean as context; a null cancel id changes nothing. With a wework id the
     * UI is left alone here, and a mode 1 status load does the rendering, toast and QiWei link.
     * Otherwise the button, flag, cancel id and count are updated in place (100 becomes 101), the
     * recommends expand, the optional button action runs, and a reminder or toast follows.
     */
    private fun subscribeTheme(detail: ThemeDetailsResponse, button: ThemeDetailsResponse.ButtonsBean?,
                               jumpUrl: JumpUrlBean) {
        AdRequestManager.getInstance().subscribe(themeId.toString(), "activity_theme", trackBean, object : HttpCallBack<String>() {
            @SuppressLint("SetTextI18n")
            override fun onResponse(cancleid: String?, code: Int) {
                cancleid?.let {
                    if (!TextUtils.isEmpty(theme?.getWeworkId())) {
                        loadSubscribeStatus(1)
                    } else {
                        findViewById<TextView>(R.id.tv_subscribe)?.text = "已订阅"
                        findViewById<TextView>(R.id.tv_subscribe)?.setBackgroundResource(com.vhall.uilibs.R.drawable.shape_c6_cor20)
                        detail.setIsSubscribe(true)
                        detail.setCancleId(cancleid)
                        if (theme != null) {
                            theme!!.setSubscribeCount(theme!!.getSubscribeCount() + 1)
                            findViewById<TextView>(R.id.tv_theme_no)?.text = NumberFormatUtil.formatCount(theme!!.getSubscribeCount()) + "人订阅"

                            if (recommendShown) {
                                findViewById<TextView>(R.id.tv_theme_des)?.visibility = View.GONE
                                findViewById<RelativeLayout>(R.id.rl_recome)?.visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.img_arrow)?.setImageResource(R.mipmap.icon_expandable_up)
                                recommendExpanded = true
                            }
                        }
                        button?.let{ bt ->
                            handleButtonClick(bt, jumpUrl)
                        }

                        // With system notifications off, PushRemindDialog is shown with false as
                        // its fourth argument. With them on but the preference off, it is shown
                        // with true. With both on, only a toast appears.
                        val isOpenPush = AppPreferenceManager.getInstance().getBoolean("OpenPushMessage", true)
                        if (!NotificationUtil.isNotificationEnabled(this@ActThemeDetailActivity)) {
                            PushRemindDialog(this@ActThemeDetailActivity,
                                "订阅成功",
                                "立即开启提醒，及时接收主题的最新活动提醒吧~",
                                false, true).show()
                        } else if (!isOpenPush) {
                            PushRemindDialog(this@ActThemeDetailActivity,
                                "订阅成功",
                                "立即开启提醒，及时接收主题的最新活动提醒吧~",
                                true, true).show()
                        } else {
                            ToastUtil.showToast("订阅成功")
                        }
                    }
                }
            }
        })
    }

    private fun showUnsubscribeDialog(theme: ThemeDetailsResponse) {
        val dialog = ConfirmDialog(this, "是否确定取消该订阅？")
        // Passes the clicked view through so the click can be tracked once the cancel request is
        // sent.
        dialog.setOnConfirmListener {view->
            unsubscribeTheme(theme, this,view)
        }
        dialog.show()
    }

    @SensorsDataInstrumented
    private fun unsubscribeTheme(theme: ThemeDetailsResponse,  activity: ActThemeDetailActivity, view :View) {
        // Uses the cancel id stored by subscribe or by a status load. The click is tracked right
        // after the request is sent, before its result arrives.
        AdRequestManager.getInstance().cancelSubscribe(theme.getCancleId(),
            activity.trackBean, object : HttpCallBack<Boolean>() {
                @SuppressLint("SetTextI18n")
                override fun onResponse(cancelled: Boolean?, code: Int) {
                    // Only a true result resets the button and lowers the shown count by one, e.g.
                    // 100 becomes 99.
                    if (cancelled != true) return
                    activity.findViewById<TextView>(R.id.tv_subscribe)
                        ?.text = "+ 订阅"
                    activity.findViewById<TextView>(R.id.tv_subscribe)
                        ?.setBackgroundResource(com.vhall.uilibs.R.drawable.c1_conner20_bg)
                    // When reached from toggleSubscribe this is the same object as activity.theme,
                    // so the flag and count change on one bean.
                    theme.setIsSubscribe(false)
                    if (activity.theme != null) {
                        activity.theme!!.setSubscribeCount(activity.theme!!.getSubscribeCount() - 1)
                        activity.findViewById<TextView>(R.id.tv_theme_no)?.text =
                            NumberFormatUtil.formatCount(activity.theme!!.getSubscribeCount()) + "人订阅"
                    }
                }
            })

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun handleButtonClick(button: ThemeDetailsResponse.ButtonsBean, jumpUrlBean: JumpUrlBean) {
        // Each action receives a freshly built share bean.
        GeneralClickUtils.buttonClick(this, button.getType(), button.getImgUrl(), button.getLinkUrl(), jumpUrlBean, buildShareBean())
    }

    /**
     * localClassName is the class name relative to the app package.
     */
    override fun getScreenUrl(): String {
        return localClassName
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean().apply {
            setPage_type("主题详情页")
            setBusiness_module("活动")
            theme?.let {
                `set$title`("${it.getTitle()}_${currentTerms}")
                setItem_id(it.getId().toString())
                setItem_title(it.getTitle())

            }
            setItem_type("activity_theme")

            filterBean?.let {
                JumpUrlUtil.fillViewScreenBean(this, it)
            }
        }
        return JSONObject(JSON.toJSONString(bean, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters: RxBus registers before any event, and the extras and trackBean are read
        // before the views and requests that use themeId and trackBean. The details and the tabs
        // then load concurrently.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_act_theme_detail)
        RxBus.getDefault().register(this)
        readIntentExtras()
        initView()
        loadThemeDetails()
        loadTabs()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters so login events stop reaching a destroyed page.
        RxBus.getDefault().unregister(this)
    }

    @Subscribe
    override fun onLoginStateChange(stateChangeEvent: LoginStateChangeListener.LoginState?) {
        loadSubscribeStatus(0)
    }

    private fun readIntentExtras() {
        // A missing extra gives theme id 0, and a missing filter bean leaves filterBean null.
        themeId = getIntent().getIntExtra("themeId", 0)
        filterBean = getIntent().getSerializableExtra("filterBean") as JumpUrlBean?
        initTrackBean()
        filterBean?.let {

            // An origin of module "b30" and page "p23" hides the theme info block.
            if (filterBean!!.getOrigin_module() == "b30") {
                if (filterBean!!.getOrigin_page() == "p23") {
                    findViewById<RelativeLayout>(R.id.rl_theme_info)?.visibility = View.GONE
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume so changes made in system settings or on the account page
        // are reflected.
        updatePushBanner()

        Log.e("onResume", "刷新： $needRefresh")
        // Consumes needRefresh once. With a pending explicit-id subscribe, mode 0 refreshes status
        // and bumps the matching recommend. Otherwise mode 2 refreshes and may toast without
        // reopening the QiWei link.
        if (needRefresh) {
            needRefresh = false
            if (pendingSubscribeRefresh) {
                loadSubscribeStatus(0)
            } else {
                loadSubscribeStatus(2)
            }
        }
    }

    private fun enableRefresh(activity: ActThemeDetailActivity){
        // Sets the flag that the next onResume checks.
        activity.needRefresh = true
    }

    public fun refreshSubscribeStatus(weworkId:String?){
        // Reloads status in mode 1, which can toast, show count+1 and open the QiWei link again.
        loadSubscribeStatus(1)
    }

    public fun openQiWeiSubscribe(weworkId:String?) {
        // Without an id, it uses the theme's own wework id and records nothing pending. With one,
        // it stores the id and sets the pending flag so updateRecommends can bump that recommend.
        val realWeworkId = if (TextUtils.isEmpty(weworkId)) {
            theme?.getWeworkId()
        } else {
            pendingWeworkId = weworkId
            pendingSubscribeRefresh = true
            weworkId
        }

        // The wework id, theme id, origin and spm are appended unencoded, and the link opens
        // through the router filter.
        val linkUrl = "exampleapp://openwith?ghId=YOUR_GH_ID&minipType=weixin&miniLink=%2Fpages%2Fqiwei%2Fsubscribe%3Fid%3D" + realWeworkId + "&themeId=" + themeId + "&origin=" + trackBean.getOrigin() + "&spm=" + trackBean.getOrigin_spm()
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl)
            .withSerializable(ArouterKeys.FILTER_BEAN, trackBean).navigation(this@ActThemeDetailActivity)

        // Posted on tv_subscribe with a one-second delay, so a later onResume finds needRefresh
        // set and re-queries status.
        findViewById<TextView>(R.id.tv_subscribe)?.postDelayed({  enableRefresh(this@ActThemeDetailActivity)}, 1000)
    }





}
