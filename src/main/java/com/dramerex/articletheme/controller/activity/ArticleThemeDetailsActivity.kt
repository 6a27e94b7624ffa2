/*
 * Shows one theme's detail page and keeps its subscription state in step with the server. On
 * create it reads the theme id and caller's origin bean from the intent, wires the collapsing
 * header and click handlers, then requests the theme details. The details callback fills the
 * header and builds one tab fragment per supported resource type. It then chains three more loads:
 * subscription state through FocusResponseCallback, related themes (after fetching the user's
 * followed ids), and grid and banner adverts. Most handlers do nothing until themeResponse
 * arrives. originBean carries origin tracking values into every navigation and request.
 */
package com.dramerex.articletheme.controller.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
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
import com.dramerex.articletheme.adapter.RecommendGridAdapter
import com.dramerex.articletheme.adapter.RecommendThemeAdapter
import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.theme.tab.fragment.ActivityTabFactory
import com.dramerex.theme.tab.fragment.ArticleTabFactory
import com.dramerex.theme.tab.fragment.DirectoryTabFactory
import com.dramerex.theme.tab.fragment.DocumentTabFactory
import com.dramerex.theme.tab.fragment.HandpickTabFactory
import com.dramerex.theme.tab.fragment.HelpTabFactory
import com.dramerex.theme.tab.fragment.LiveTabFactory
import com.dramerex.theme.tab.fragment.MixTabFactory
import com.dramerex.theme.request.ArticleThemeRequestManager
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.ui.adapter.TabPagerAdapter
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.utils.StatusBarUtil
import com.dramerex.lib_common.utils.ToastUtil
import com.dramerex.lib_common.utils.preference.AppPreferenceManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.events.CloumnSubscribeCancelListener
import com.dramerex.lib_coremodel.dialog.ConfirmDialog
import com.dramerex.lib_coremodel.dialog.PushRemindDialog as NotificationGuideDialog
import com.dramerex.lib_coremodel.listener.AppBarStateChangeListener
import com.dramerex.lib_coremodel.listener.AppBarStateChangeListener.State
import com.dramerex.lib_coremodel.request.AdRequestManager
import com.dramerex.lib_coremodel.share.ShareDialog
import com.dramerex.lib_coremodel.share.ShareType
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.tracking.AdContentConverter
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.lib_coremodel.tracking.NotificationSettingUtil as NotificationSettingsUtil
import com.dramerex.lib_coremodel.tracking.NotificationUtil as NotificationPermissionUtil
import com.dramerex.mine.request.CouponRequestManager
import com.dramerex.utils.GeneralClickUtils
import com.example.cifnews.R
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import dialog.SubscribeTipDialog
import okhttp3.Call
import org.json.JSONObject
import android.os.Bundle

@Route(path = "/articletheme/details")
@SensorsDataIgnoreTrackAppViewScreen
/**
 *theme_details
 */
class ArticleThemeDetailsActivity : BaseActivity() {

    /**
     * Read from the intent, 0 when the extra is missing; used by every request, the share path and
     * the tracking beans.
     */
    var themeId = 0
        private set

    /**
     * Null until getThemeDetails succeeds. Subscribe, cancel and FocusResponseCallback update its
     * isSubscribe, cancelId and displayNumber in place, so it serves as the page's live
     * subscription state.
     */
    var themeResponse: ArtThemeDetailsResponse? = null
    /**
     * True while the related-themes panel rl_recome is open; toggled by rl_look and forced open or
     * closed by subscribe and cancel success.
     */
    var expanded = false

    /**
     * Origin bean passed in by the caller; may be null and is only read here.
     */
    var filterBean: JumpUrlBean? = null
        private set
    /**
     * Built in initIntentArgs from filterBean plus this page's own module, page and id values. It
     * is then handed to tab fragments, adverts, login, subscribe and cancel calls.
     */
    val originBean = JumpUrlBean()

    /**
     * fragments and tabTitles are parallel: tabTitles[i] labels fragments[i]. Both are always
     * appended together and never cleared.
     */
    private val fragments = ArrayList<Fragment>()
    private val tabTitles = ArrayList<String>()
    /**
     * Whitelist for tabList resourceType values; an entry of any other type gets neither a title
     * nor a fragment.
     */
    val resourceTypes = arrayOf("ARTICLE", "MIX", "ACTIVITY", "ZHIBO", "DOCUMENT", "DIRECTORY", "HELP")
    /**
     * Order matters: initIntentArgs must set themeId and originBean before initView's handlers and
     * initData's request read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_theme_details)
        initIntentArgs()
        initView()
        initData()
    }

    /**
     * Runs on every return, e.g. from system settings. The push banner is hidden once both the
     * system permission and the app's push preference (true when unset) are on.
     */
    override fun onResume() {
        super.onResume()
        val isOpenPush = AppPreferenceManager.getInstance().getBoolean("OpenPushMessage", true)
        if (NotificationPermissionUtil.isEnabled(this) && isOpenPush) {
            findViewById<RelativeLayout>(R.id.rlPushBg).visibility = View.GONE
        }
    }

    /**
     * Requests details once per page. A null response leaves the loading view up, since
     * dismissLoadingView runs only for a non-null one.
     */
    private fun initData() {
        ArticleThemeRequestManager.getInstance().getThemeDetails(themeId, object : HttpCallBack<ArtThemeDetailsResponse>() {
            override fun onResponse(response: ArtThemeDetailsResponse?, i: Int) {
                if (response != null) {
                    dismissLoadingView()
                    themeResponse = response
                    // originSpm is read only after themeResponse is assigned, because its getter
                    // switches origin_module for COLUMN themes.
                    originBean.origin_spm = originSpm
                    val bannerResponse = response.banner
                    if (bannerResponse != null) {
                        // The isDestroyed check keeps a late response from loading images into an
                        // activity that is already destroyed.
                        if (!isDestroyed) ImageLoader.with(this@ArticleThemeDetailsActivity).load(bannerResponse.imgUrl).centerCrop().into(findViewById<ImageView>(R.id.img_banner))
                        findViewById<ImageView>(R.id.img_banner).setOnClickListener(object : OnClickListener {
                            override fun onClick(v: View) {
                                ARouter.getInstance().build("/app/arouter/filter")
                                        .withString("linkUrl", bannerResponse.linkUrl)
                                        .withSerializable("filterbean", originBean)
                                        .navigation(this@ArticleThemeDetailsActivity)
                                v?.let{SensorsDataAutoTrackHelper.trackViewOnClick(it)}
                            }
                        })
                    }

                    if (!isDestroyed) ImageLoader.with(this@ArticleThemeDetailsActivity).load(response.coverUrl).centerCrop().into(findViewById<ImageView>(R.id.img_theme))
                    findViewById<TextView>(R.id.tv_theme_title).text = response.title
                    if (!TextUtils.isEmpty(response.description)) {
                        findViewById<TextView>(R.id.tv_theme_des).text = response.description
                        findViewById<LinearLayout>(R.id.ly_description).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ly_description).visibility = View.GONE
                    }
                    // When logged in, the button is filled asynchronously by
                    // FocusResponseCallback; when logged out it is filled at once.
                    refreshSubscribeButton(themeResponse!!)
                    loadRelatedThemes()
                    loadRecommendAds()
                    //精选
                    val handpickTabList = response.handpickTabList
                    // When present, the handpick tab is added before any tabList entry, so it is
                    // always at index 0.
                    if (!handpickTabList.isNullOrEmpty()) {
                        tabTitles.add("精选")
                        fragments.add(HandpickTabFactory.newInstance(themeId, originBean, response))
                    }
                    //标签
                    val tabList = response.tabList
                    if (tabList != null) {
                        for (bean in tabList) {
                            val resourceType = bean.resourceType
                            // Example: tabList types [ARTICLE, VIDEO, HELP] give two tabs, ARTICLE
                            // then HELP; VIDEO gets neither title nor fragment.
                            if (resourceTypes.contains(resourceType)) {
                                tabTitles.add(bean.title)
                                if (resourceType == "MIX") {
                                    fragments.add(MixTabFactory.newInstance(bean, themeId, originBean))
                                } else if (resourceType == "ARTICLE") {
                                    fragments.add(ArticleTabFactory.newInstance(bean, themeId, originBean))
                                } else if (resourceType == "ACTIVITY") {
                                    fragments.add(ActivityTabFactory.newInstance(bean, themeId, originBean))
                                } else if (resourceType == "ZHIBO") {
                                    fragments.add(LiveTabFactory.newInstance(bean, themeId, originBean))
                                } else if (resourceType == "DOCUMENT") {
                                    fragments.add(DocumentTabFactory.newInstance(bean, themeId, originBean))
                                } else if (resourceType == "DIRECTORY") {
                                    fragments.add(DirectoryTabFactory.newInstance(bean, themeId, originBean))
                                } else if (resourceType == "HELP") {
                                    fragments.add(HelpTabFactory.newInstance(bean, themeId, originBean))
                                }
                            }

                        }
                        // The tab strip is shown only for two or more tabs, so a single tab shows
                        // its fragment without a strip. When tabList is null, this visibility is
                        // left as the layout set it.
                        if (tabTitles.size > 1) {

                            findViewById<LinearLayout>(R.id.parenttablayout).visibility = View.VISIBLE
                        } else {

                            findViewById<LinearLayout>(R.id.parenttablayout).visibility = View.GONE
                        }
                    }
                    val adapter = TabPagerAdapter(this@ArticleThemeDetailsActivity, fragments, tabTitles, supportFragmentManager)
                    findViewById<ViewPager>(R.id.viewpager).adapter = adapter
                    findViewById<SlidingTabLayout>(R.id.tablayout).setViewPager(findViewById<ViewPager>(R.id.viewpager))
                    // Bolds the first title to mark the initial selection, only when the strip is
                    // visible.
                    if (tabTitles.size > 1) findViewById<SlidingTabLayout>(R.id.tablayout).getTitleView(0).paint.isFakeBoldText = true
                    // Shows the empty state when there is neither a handpick tab nor any supported
                    // tabList entry.
                    if (tabTitles.isEmpty()) {
                        findViewById<LinearLayout>(R.id.ly_empty).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ly_empty).visibility = View.GONE
                    }
                    // Tracked only after themeResponse is set, so getTrackProperties can include
                    // the item id and title. Automatic view tracking is disabled by the class
                    // annotation, so this is the page's only screen event.
                    trackScreenView()
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                dismissLoadingView()
            }
        })
    }

    override fun getScreenUrl(): String {
        return localClassName
    }

    /**
     * Fills in the screen-view properties. business_module defaults to the theme value and
     * switches for COLUMN themes; filterBean fields are applied last. The bean is serialized with
     * fastjson and re-parsed into a JSONObject.
     */
    override fun getTrackProperties(): JSONObject {
        val bean = AppViewScreenBean()
        bean.page_type = "详情页"
        bean.page_terms = "详情页"
        bean.business_module = "主题"
        if (themeResponse != null) {
            bean.item_id = themeResponse?.id.toString()
            bean.item_title = themeResponse?.title
            bean.`set$title`(themeResponse?.seoTitle)
            if (themeResponse!!.type == "COLUMN") {
                bean.business_module = "栏目"
            }
        }
        bean.child_type = "theme_zixun"
        bean.item_type = "theme"
        if (filterBean != null) {
            JumpUrlUtil.fillViewScreenBean(bean, filterBean!!)
        }
        return JSONObject(JSON.toJSONString(bean, true))
    }

    /**
     * The loading view shown here stays until a non-null details response arrives.
     */
    private fun initView() {
        showLoadingView()
        StatusBarUtil.setStatusBarStyle(this, 0, 0.2f, false)
        // Handles three header states. Expanded gives white icons, an empty title and a
        // transparent toolbar. Collapsed and intermediate give dark icons and the theme title;
        // only intermediate sets the c9color toolbar background, so collapsed keeps whichever
        // background was set last. The status-bar flag is false when expanded and true otherwise.
        findViewById<AppBarLayout>(R.id.applayout).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                if (null != state) {
                    if (state == State.EXPANDED) {
                        findViewById<ImageView>(R.id.sm_iv_product_back).setImageResource(R.mipmap.ic_white_back)
                        findViewById<ImageView>(R.id.sm_iv_product_share).setImageResource(R.mipmap.ic_audio_share_white)
                        //展开状态
                        findViewById<TextView>(R.id.tv_title).text = ""
                        findViewById<Toolbar>(R.id.toolbar).setBackgroundResource(com.vhall.uilibs.R.color.transparency)
                        StatusBarUtil.setStatusBarStyle(this@ArticleThemeDetailsActivity, 0, 0.2f, false)
                    } else if (state == State.COLLAPSED) {
                        findViewById<ImageView>(R.id.sm_iv_product_back).setImageResource(com.vhall.uilibs.R.mipmap.ic_back)
                        findViewById<ImageView>(R.id.sm_iv_product_share).setImageResource(R.mipmap.ic_livevideo_share)
                        //折叠状态
                        if (themeResponse != null) {
                            findViewById<TextView>(R.id.tv_title).text = themeResponse?.title
                        }
                        StatusBarUtil.setStatusBarStyle(this@ArticleThemeDetailsActivity, 0, 0.2f, true)
                    } else {
                        findViewById<ImageView>(R.id.sm_iv_product_back).setImageResource(com.vhall.uilibs.R.mipmap.ic_back)
                        findViewById<ImageView>(R.id.sm_iv_product_share).setImageResource(R.mipmap.ic_livevideo_share)
                        //中间状态
                        if (themeResponse != null) {
                            findViewById<TextView>(R.id.tv_title).text = themeResponse?.title
                        }
                        findViewById<Toolbar>(R.id.toolbar).setBackgroundResource(com.vhall.uilibs.R.color.c9color)
                        StatusBarUtil.setStatusBarStyle(this@ArticleThemeDetailsActivity, 0, 0.2f, true)
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.recyclerviewmenu).layoutManager = LinearLayoutManager(this@ArticleThemeDetailsActivity, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyrecome).layoutManager = LinearLayoutManager(this@ArticleThemeDetailsActivity, LinearLayoutManager.HORIZONTAL, false)

        findViewById<ImageView>(R.id.sm_iv_product_back).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        findViewById<ImageView>(R.id.sm_iv_product_share).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                // Does nothing until details with a share block have arrived, but the click is
                // still tracked.
                if (themeResponse != null && themeResponse!!.share != null) {
                    val share = themeResponse!!.share
                    val dialog = ShareDialog(this@ArticleThemeDetailsActivity)
                    dialog.show()
                    dialog.setShareData(ShareType.PIC_TEXT, share.title,
                            share.content,
                            share.imgUrl,
                            share.linkUrl,
                            "/pages/theme/theme?id=$themeId",
                            "",
                            "YOUR_MINI_PROGRAM_ID"
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        findViewById<TextView>(R.id.tv_morerecome).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                ARouter.getInstance().build("/articletheme/square").withInt("curPager", 1).navigation(this@ArticleThemeDetailsActivity)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Logged-out users go to login. A subscribed theme asks to confirm cancelling. Otherwise
        // it subscribes with a null advert, so performAdvertClick does nothing afterwards. Before
        // details arrive the click has no effect.
        findViewById<TextView>(R.id.tv_subscribe).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                val isLogin = AppPreferenceManager.getInstance().isLogin()
                if (isLogin) {
                    if (themeResponse != null) {
                        if (themeResponse!!.isSubscribe) {
                            showCancelSubscribeDialog()
                        } else {
                            subscribeTheme(null, originBean)
                        }
                    }
                } else {
                    ARouter.getInstance().build("/user/login").withSerializable("fliterBean", originBean).navigation(this@ArticleThemeDetailsActivity)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Toggles between the related-themes panel and the description so they never show
        // together. On collapse, the description returns only when it is non-empty.
        findViewById<RelativeLayout>(R.id.rl_look).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (expanded) {
                    findViewById<RelativeLayout>(R.id.rl_recome)?.visibility = View.GONE
                    if (themeResponse != null) {
                        if (TextUtils.isEmpty(themeResponse!!.description)) {
                            findViewById<LinearLayout>(R.id.ly_description)?.visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.ly_description).visibility = View.VISIBLE
                        }
                    }
                    findViewById<ImageView>(R.id.img_arrow)?.setImageResource(R.mipmap.icon_expandable_down)
                    expanded = false
                } else {
                    findViewById<RelativeLayout>(R.id.rl_recome)?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ly_description)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.img_arrow)?.setImageResource(R.mipmap.icon_expandable_up)
                    expanded = true
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Closing the banner stores the current time under articleThemePushTime.
        // FocusResponseCallback then skips the banner until more than 7 days have passed by
        // DateUtil.isOverDays.
        findViewById<ImageView>(R.id.img_delete).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                findViewById<RelativeLayout>(R.id.rlPushBg).visibility = View.GONE
                val systemAdBean = SystemAdBean()
                systemAdBean.business_module = "b48"
                systemAdBean.page_type = "p2"
                systemAdBean.`$title` = "栏目上新开启通知弹窗"
                systemAdBean.item_type = "t32"
                if (themeResponse != null) {
                    systemAdBean.item_title = themeResponse?.title
                    systemAdBean.item_id = themeId.toString()
                }
                systemAdBean.`$element_name` = "开启通知_关闭"
                TrackManager.getInstance().trackClick(systemAdBean)
                AppPreferenceManager.getInstance().putLong("articleThemePushTime", System.currentTimeMillis())
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }


    /**
     * copyOrigin runs first, so the page's module, page and id set afterwards override whatever it
     * copied. The spm is computed last, from the final fields.
     */
    private fun initIntentArgs() {
        filterBean = intent.getSerializableExtra("filterbean") as JumpUrlBean?
        themeId = intent.getIntExtra("themeId", 0)
        JumpUrlUtil.copyBeanFields(originBean, filterBean)
        originBean.apply {
            origin_module = "b31"
            origin_page = "p2"
            origin_id = themeId.toString()
            origin_spm = JumpUrlUtil.buildOriginSpm(originBean)
        }
    }


    /**
     * 顶部推荐广告
     */
    private fun loadRecommendAds() {
        // The advert slot key is fixed and the path comes from themeId, e.g. themeId 12 gives
        // "/topic/12".
        val advertRequest = AdvertRequest().apply {
            key = "app_theme_detail"
            path ="/topic/"+themeId
        }

        AdRequestManager.getInstance().requestAdvert(advertRequest, object : HttpCallBack<AdvertisSystemResponse>() {
            override fun onResponse(response: AdvertisSystemResponse?, i: Int) {
                if (response != null) {
                    val data = response.data
                    // The one advert payload is converted twice, into a grid list at 100x100 and a
                    // rotation list at 690x134. Each list drives its own section.
                    if (data != null) {
                        //格子广告
                        val dataGrid = AdContentConverter.convert(SystemAdRequest("grid", "", 100.0, 100.0, data))
                        //轮播广告
                        val dataBanner = AdContentConverter.convert(SystemAdRequest("rotation", "", 690.0, 134.0, data))
                        if (dataGrid == null || dataGrid.isEmpty()) {
                            findViewById<LinearLayout>(R.id.ly_recome).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.ly_recome).visibility = View.VISIBLE
                            // A local bean that shadows the field. Here the page values are set
                            // before copyOrigin, the reverse of initIntentArgs, and the spm is
                            // computed after both.
                            val originBean = JumpUrlBean()
                            originBean.origin_module = "b31"
                            originBean.origin_page = "p2"
                            originBean.origin_id = themeId.toString()
                            JumpUrlUtil.copyBeanFields(originBean, filterBean)
                            originBean.origin_spm = JumpUrlUtil.buildOriginSpm(originBean)
                            findViewById<RecyclerView>(R.id.recyclerviewmenu)?.apply {
                                adapter = RecommendGridAdapter(this@ArticleThemeDetailsActivity, "theme", dataGrid, originBean)
                            }
                        }
                        if (dataBanner == null || dataBanner.isEmpty()) {
                            findViewById<CardView>(R.id.rl_banner).visibility = View.GONE
                        } else {
                            findViewById<CardView>(R.id.rl_banner).visibility = View.VISIBLE
                            showBannerAds(dataBanner)
                        }
                        // The outer ad container is hidden only when both the grid and the
                        // rotation lists are empty or null.
                        if ((dataGrid == null || dataGrid.isEmpty()) && (dataBanner == null || dataBanner.isEmpty())) {
                            findViewById<LinearLayout>(R.id.ly_ad).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.ly_ad).visibility = View.VISIBLE
                        }
                    }
                }
            }

            // A request failure hides the whole ad container, grid and banner included.
            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                findViewById<LinearLayout>(R.id.ly_ad).visibility = View.GONE
            }
        })
    }

    /**
     * 显示轮播图
     */
    private fun showBannerAds(dataList: List<AdvertisSystemResponse.AdvertisData.ContentsBean>) {
        // Items are bound by the adapter below, which loads each model's image centre-cropped;
        // null models leave their view untouched.
        findViewById<BGABanner>(R.id.bgabanner).setData(dataList, null)
        findViewById<BGABanner>(R.id.bgabanner).setAdapter(object : BGABanner.Adapter<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean> {
            override fun fillBannerItem(banner: BGABanner, itemView: ImageView, model: AdvertisSystemResponse.AdvertisData.ContentsBean?, position: Int) {
                if (model != null) {
                    ImageLoader.with(this@ArticleThemeDetailsActivity).load(model.imgUrl).centerCrop().into(itemView)
                }
            }
        })
        // Each click copies originBean and sets the carousel term and a resource marker built from
        // themeId; the spm is recomputed after both. Precondition "1": logged in and unsubscribed
        // shows a dialog whose confirm subscribes and then opens the advert; subscribed opens it
        // directly; logged out goes to login; themeResponse null does nothing. Any other value, or
        // an empty one, opens the advert directly.
        findViewById<BGABanner>(R.id.bgabanner).setDelegate(object : BGABanner.Delegate<ImageView, AdvertisSystemResponse.AdvertisData.ContentsBean> {
            override fun onBannerItemClick(banner: BGABanner, itemView: ImageView, model: AdvertisSystemResponse.AdvertisData.ContentsBean?, position: Int) {
                if (model != null) {
                    val jumpUrlBean = JumpUrlUtil.copyJumpUrlBean(originBean)
                    jumpUrlBean?.apply {
                        origin_terms = "轮播"
                        origin_resource = "rfd_t32_i" + themeId
                        origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrlBean)
                    }


                    val actionPrecondition = model.actionPrecondition
                    // Saved before any branch, so the resource marker is stored even when the
                    // click ends at login or the dialog.
                    AppPreferenceManager.getInstance().saveOriginResource(jumpUrlBean.origin_resource)
                    if (!TextUtils.isEmpty(actionPrecondition)) {
                        if ("1" == actionPrecondition) {//订阅才能查看
                            val isLogin = AppPreferenceManager.getInstance().isLogin()
                            if (isLogin) {
                                if (themeResponse != null) {
                                    if (!themeResponse!!.isSubscribe) {
                                        //弹框提示
                                        val dialog = SubscribeTipDialog(this@ArticleThemeDetailsActivity, "订阅主题后即可使用该功能", "立即订阅")
                                        dialog.setOnConfirmClickListener(object : OnClickListener {
                                            override fun onClick(v: View) {
                                                subscribeTheme(model, jumpUrlBean)
                                            }
                                        })
                                        dialog.show()
                                    } else {
                                        performAdvertClick(model, jumpUrlBean)
                                    }
                                }
                            } else {
                                ARouter.getInstance().build("/user/login").withSerializable("fliterBean", originBean).navigation(this@ArticleThemeDetailsActivity)
                            }
                        } else {
                            performAdvertClick(model, jumpUrlBean)
                        }
                    } else {
                        performAdvertClick(model, jumpUrlBean)
                    }
                }
            }
        })
    }


    /**
     * 执行广告跳转
     */
    private fun performAdvertClick(bannerModel: AdvertisSystemResponse.AdvertisData.ContentsBean?, jumpUrlBean: JumpUrlBean) {
        // A null model, as passed by the plain subscribe button, means no navigation.
        if (bannerModel != null) {
            GeneralClickUtils.buttonClick(this@ArticleThemeDetailsActivity, bannerModel.action, bannerModel.imgUrl, bannerModel.linkUrl, jumpUrlBean, null)
        }
    }

    /**
     * On success it stores the returned id as cancelId for a later cancel, and clears
     * pushPromptPending so the refresh won't show the banner. It then re-reads the state from the
     * server, which sets isSubscribe, and opens any pending advert. If themeResponse is null the
     * result is ignored.
     */
    private fun subscribeTheme(bannerModel: AdvertisSystemResponse.AdvertisData.ContentsBean?, jumpUrlBean: JumpUrlBean) {
        AdRequestManager.getInstance().subscribe(themeId.toString(), "theme", originBean, object : HttpCallBack<String?>() {
            override fun onResponse(cancelId: String?, id: Int) {
                if (themeResponse != null) {
                    themeResponse?.cancelId = cancelId
                    pushPromptPending = false
                    refreshSubscribeButton(themeResponse!!)
                    performAdvertClick(bannerModel, jumpUrlBean)
                    val promptMsg = if (themeResponse?.type == "COLUMN") "立即开启通知，及收接收更新提醒~" else "开启通知，及时接收主题更新提醒~"
                    val hasNotification = AppPreferenceManager.getInstance().getBoolean("OpenPushMessage", true)
                    // Three outcomes: system permission off gives the guide dialog with the false
                    // flag; permission on but app preference off gives it with the true flag; both
                    // on give only a toast.
                    if (!NotificationPermissionUtil.isEnabled(this@ArticleThemeDetailsActivity)) {
                        NotificationGuideDialog(this@ArticleThemeDetailsActivity, "订阅成功", promptMsg, false, false).show()
                    } else if (!hasNotification) {
                        NotificationGuideDialog(this@ArticleThemeDetailsActivity, "订阅成功", promptMsg, true, false).show()
                    } else {
                        ToastUtil.show("订阅成功")
                    }

                    // Opens the related-themes panel only when its toggle row is actually on
                    // screen.
                    if (findViewById<RelativeLayout>(R.id.rl_look).isShown) {
                        findViewById<RelativeLayout>(R.id.rl_recome)?.visibility = View.VISIBLE
                        expanded = true
                        findViewById<ImageView>(R.id.img_arrow)?.setImageResource(R.mipmap.icon_expandable_up)
                    }
                }
            }
        })
    }


    @SuppressLint("SetTextI18n")
    private fun refreshSubscribeButton(themeResponse: ArtThemeDetailsResponse) {
        val isLogin = AppPreferenceManager.getInstance().isLogin()
        if (isLogin) {
            AdRequestManager.getInstance().checkFocus(themeId.toString(), "theme", FocusResponseCallback(themeResponse, this))
        } else {
            findViewById<TextView>(R.id.tv_subscribe).text = "+订阅"
            findViewById<TextView>(R.id.tv_subscribe)?.setBackgroundResource(com.vhall.uilibs.R.drawable.c1_conner20_bg)
            findViewById<TextView>(R.id.tv_theme_no).text = themeResponse.displayNumber.toString() + "人订阅"
        }
    }

    /**
     * 加载关联主题
     */
    private fun loadRelatedThemes() {
        // Passes the followed theme ids to the recommendation request, or an empty string when
        // logged out.
        val isLogin = AppPreferenceManager.getInstance().isLogin()
        if (isLogin) {
            loadMineFocusIds()
        } else {
            loadThemeArticles("")
        }
    }

    /**
     * 获取订阅主题列表
     */
    private fun loadMineFocusIds() {
        // A request error falls back to an empty id string. A null response without an error never
        // calls loadThemeArticles, so rl_look keeps its layout visibility.
        CouponRequestManager.getInstance().getFocusList("theme", object : HttpCallBack<List<MineFocusResponse>>() {
            override fun onResponse(mineFocusResponse: List<MineFocusResponse>?, i: Int) {
                if (mineFocusResponse != null) {
                    val myFocusList = ArtThemeUtils.getMyFocusList(mineFocusResponse)
                    val stringBuilder = StringBuilder()
                    // Joins relationIds with commas and no trailing comma: [5, 9, 12] gives
                    // "5,9,12"; an empty list gives "".
                    for (i in 0 until myFocusList.size) {
                        stringBuilder.append(myFocusList[i].relationId)
                        if (i != myFocusList.size - 1) {
                            stringBuilder.append(",")
                        }
                    }
                    loadThemeArticles(stringBuilder.toString())
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                loadThemeArticles("")
            }
        })
    }


    /**
     * 获取更多主题列表
     */
    private fun loadThemeArticles(ids: String) {
        ArticleThemeRequestManager.getInstance()
                .getRecommendThemes(themeId, ids, object : HttpCallBack<List<ArticleThemeListResponse.ArticleThemeInfo>>() {
                    override fun onResponse(result: List<ArticleThemeListResponse.ArticleThemeInfo>?, i: Int) {
                        // A null or empty result hides the toggle row, so the related panel can't
                        // be opened.
                        if (result == null || result.isEmpty()) {
                            findViewById<RelativeLayout>(R.id.rl_look).visibility = View.GONE
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_look).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.recyrecome)?.apply {
                                adapter = RecommendThemeAdapter(this@ArticleThemeDetailsActivity, result, originBean, 0)
                            }
                        }
                    }
                })
    }

    /**
     * True until a subscribe completes or the push banner has been shown once.
     * FocusResponseCallback reads it so the banner appears at most once per page.
     */
    var pushPromptPending = true

    /**
     * 取消订阅确认弹窗
     */
    private fun showCancelSubscribeDialog() {
        // Cancels with the cancelId set by checkFocus or subscribe. On a true response it marks
        // the theme unsubscribed and decrements displayNumber locally (43 becomes 42) without a
        // server recount. It then collapses the panel and posts
        // a cancel event on RxBus.
        if (themeResponse != null) {
            val dialog = ConfirmDialog(this@ArticleThemeDetailsActivity, "是否确定取消该订阅？")
            dialog.show()
            dialog.setOnConfirmClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    AdRequestManager.getInstance().cancelSubscribe(themeResponse!!.cancelId, originBean, object : HttpCallBack<Boolean?>() {
                        @SuppressLint("SetTextI18n")
                        override fun onResponse(cancelled: Boolean?, id: Int) {
                            if (cancelled != true) return
                            findViewById<TextView>(R.id.tv_subscribe).text = "+订阅"
                            findViewById<TextView>(R.id.tv_subscribe)?.setBackgroundResource(com.vhall.uilibs.R.drawable.c1_conner20_bg)
                            themeResponse!!.isSubscribe = false
                            themeResponse!!.displayNumber = themeResponse!!.displayNumber - 1
                            findViewById<TextView>(R.id.tv_theme_no).text = themeResponse!!.displayNumber.toString() + "人订阅"
                            if (findViewById<RelativeLayout>(R.id.rl_look).isShown) {
                                findViewById<RelativeLayout>(R.id.rl_recome).visibility = View.GONE
                                expanded = false
                                findViewById<ImageView>(R.id.img_arrow)?.setImageResource(R.mipmap.icon_expandable_down)
                            }
                            RxBus.getInstance().post(CloumnSubscribeCancelListener.CancelEvent())
                        }
                    })
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
        }
    }

    /**
     * For COLUMN themes the getter writes origin_module into originBean before computing the spm,
     * so every later navigation that uses originBean carries that module. Other types compute the
     * spm from the current fields.
     */
    val originSpm: String
        get() = if (themeResponse != null && themeResponse!!.type == "COLUMN") {
            originBean.origin_module = "b48"
            JumpUrlUtil.buildOriginSpm(originBean)
        } else {
            JumpUrlUtil.buildOriginSpm(originBean)
        }

    private fun trackScreenView() {
        SensorsDataAPI.sharedInstance().trackViewScreen(this@ArticleThemeDetailsActivity)
    }

    /**
     * Public: sets cancelId and isSubscribe locally and opens the panel if its row is shown. It
     * then re-checks with the server with the push prompt suppressed; unlike subscribeTheme, it
     * shows no toast or dialog and opens no advert.
     */
    fun onSubscribeSuccess(id: String?) {
        if (themeResponse != null) {
            themeResponse!!.cancelId = id
        }
        if (themeResponse != null) {
            themeResponse!!.isSubscribe = true
        }
        if (findViewById<RelativeLayout>(R.id.rl_look).isShown) {
            findViewById<RelativeLayout>(R.id.rl_recome)?.visibility = View.VISIBLE
            expanded = true
            findViewById<ImageView>(R.id.img_arrow)?.setImageResource(R.mipmap.icon_expandable_up)
        }
        if (themeResponse != null) {
            pushPromptPending = false
            refreshSubscribeButton(themeResponse!!)
        }
    }

    /**
     * 展示推送引导
     */
    fun showPushGuide() {
        // The banner shows when the system permission is off, or when it is on but the app
        // preference is off; it is hidden when both are on. The click handler uses the preference
        // value read here: permission off opens system settings, preference off opens the account
        // information page, and both on only track the click.
        val openPushMessage = AppPreferenceManager.getInstance().getBoolean("OpenPushMessage", true)
        if (!NotificationPermissionUtil.isEnabled(this)) {
            findViewById<RelativeLayout>(R.id.rlPushBg).visibility = View.VISIBLE
            trackPushPopupShow()
        } else if (openPushMessage) {
            findViewById<RelativeLayout>(R.id.rlPushBg).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rlPushBg).visibility = View.VISIBLE
            trackPushPopupShow()
        }
        findViewById<RelativeLayout>(R.id.rlPushBg).setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (!NotificationPermissionUtil.isEnabled(this@ArticleThemeDetailsActivity)) {
                    NotificationSettingsUtil.openSettings(this@ArticleThemeDetailsActivity)
                } else if (!openPushMessage) {
                    ARouter.getInstance().build("/account/information").withSerializable("filterbean", originBean).navigation(this@ArticleThemeDetailsActivity)
                }
                val systemAdBean = SystemAdBean()
                systemAdBean.business_module = "b48"
                systemAdBean.page_type = "p2"
                systemAdBean.`$title` = "栏目上新开启通知弹窗"
                systemAdBean.item_type = "t32"
                if (themeResponse != null) {
                    systemAdBean.item_title = themeResponse?.title
                    systemAdBean.item_id = themeId.toString()
                }
                systemAdBean.`$element_name` = "开启通知_开启"
                TrackManager.getInstance().trackClick(systemAdBean)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }


    /**
     * Reports the banner impression with the same fields as the close and open click events, but
     * without an element name.
     */
    private fun trackPushPopupShow() {
        val systemAdBean = SystemAdBean()
        systemAdBean.business_module = "b48"
        systemAdBean.page_type = "p2"
        systemAdBean.`$title` = "栏目上新开启通知弹窗"
        systemAdBean.item_type = "t32"
        if (themeResponse != null) {
            systemAdBean.item_title = themeResponse?.title
            systemAdBean.item_id = themeId.toString()
        }
        TrackManager.getInstance().trackShow(systemAdBean)
    }
}
