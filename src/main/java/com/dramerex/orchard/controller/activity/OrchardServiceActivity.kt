/*
 * Shows a service page for a brand code: a header with merchant details, the brand title and
 * toolbar colour, a share menu, and tabs with one fragment per provider. onCreate reads "code" and
 * "OriginBean" from the intent. initView sets the back and share listeners and builds jumpUrl from
 * the origin, and initData then fetches the details and fills the views in its callback. initView
 * must run first, because jumpUrl is passed to every navigation and to each provider fragment. The
 * share menu reads shareBean, which only the callback sets, so tapping the menu before the
 * response arrives does nothing.
 */
package com.dramerex.orchard.controller.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.orchard.response.OrchardServiceDetailsResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.ui.adapter.TabPagerAdapter
import com.dramerex.lib_common.utils.StatusBarUtil
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.orchardservice.api.OrchardApi
import com.dramerex.orchardservice.ui.fragment.ProviderFragments
import com.example.cifnews.R
import com.flyco.tablayout.SlidingTabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dialog.ShareDialog
import org.json.JSONObject

@Route(path = "/app/orchard/service")
class OrchardServiceActivity : BaseActivity() {
    /**
     * Brand code from the intent; it is sent with the details request and passed to every provider
     * fragment.
     */
    private var brandCode: String? = ""
    /**
     * fragments and tabTitles are parallel lists: the same index is the same tab, so they are
     * cleared and filled together.
     */
    private val fragments = ArrayList<Fragment>()
    private val tabTitles = ArrayList<String>()
    /**
     * Created on the first menu tap that has share data, then reused.
     */
    private var shareDialog: ShareDialog? = null
    private var shareBean: OrchardServiceDetailsResponse.ShareBean? = null
    /**
     * Origin received with the intent; it is null when none was passed, and it only feeds jumpUrl
     * and the tracking properties.
     */
    private var originJumpUrl: JumpUrlBean? = null
    /**
     * Origin data attached to every navigation started from this page.
     */
    private var jumpUrl = JumpUrlBean()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orchard_service)
        StatusBarUtil.setStatusBar(this, Color.TRANSPARENT, 0.2f, false)
        brandCode = intent.getStringExtra("code")
        originJumpUrl = intent.getSerializableExtra("OriginBean") as JumpUrlBean?
        initView()
        initData()
    }

    /**
     * 设置viewpager
     */
    private fun setupViewPager(list: List<OrchardServiceDetailsResponse.ProviderBean>) {
        // Clearing first means a repeated call rebuilds the tabs rather than appending duplicates.
        tabTitles.clear()
        fragments.clear()
        for (type in list) {
            tabTitles.add(type.title)
            // Each fragment receives the brand code, its provider entry and this page's jumpUrl.
            fragments.add(ProviderFragments.create(brandCode, type, jumpUrl))
        }

        //配置适配器
        val mTabPagerAdapter = TabPagerAdapter(this, fragments, tabTitles, supportFragmentManager)
        findViewById<ViewPager>(R.id.viewpager).adapter = mTabPagerAdapter
        // The tab layout is bound after the pager gets its adapter, since it takes the tab titles
        // from that adapter.
        findViewById<SlidingTabLayout>(R.id.tablayout).setViewPager(
                findViewById<ViewPager>(
                        R.id.viewpager
                )
        )

        // The first tab's title is drawn in bold.
        if (tabTitles.isNotEmpty()) {
            findViewById<SlidingTabLayout>(R.id.tablayout).getTitleView(0)?.paint?.isFakeBoldText = true
        }
    }

    private fun initData() {
        OrchardApi.getInstance().getServiceDetails(brandCode, object :
                HttpCallBack<OrchardServiceDetailsResponse>() {
            override fun onResponse(data: OrchardServiceDetailsResponse?, code: Int) {
                // When data is null, nothing is filled and the loading view stays visible.
                if (data != null) {
                    dismissLoadingView()
                    val brand = data.brand
                    val merchant = data.merchant
                    data.data
                    val share = data.share
                    val providerList = data.providerList

                    // The menu icon is shown only when share data exists, and that data is kept in
                    // shareBean for the menu tap.
                    if (share != null) {
                        shareBean = share
                        findViewById<ImageView>(R.id.img_menu).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.img_menu).visibility = View.GONE
                    }
                    if (merchant != null) {
                        findViewById<TextView>(R.id.tv_module_title).text = merchant.title
                        findViewById<TextView>(R.id.tv_description).text =
                                merchant.description
                        // The image is loaded only while the activity is alive, because the
                        // response can arrive after the activity has been destroyed.
                        if (!isDestroyed && findViewById<ImageView>(R.id.img_head) != null) {
                            ImageLoader
                                    .with(this@OrchardServiceActivity)
                                    .load(merchant.img)
                                    .circleCrop()
                                    .fitCenter()
                                    .into(findViewById<ImageView>(R.id.img_head))
                        }
                        // Tapping the avatar or the title opens merchant.url through the
                        // "/app/arouter/filter" route, with jumpUrl as the origin.
                        findViewById<ImageView>(R.id.img_head).setOnClickListener(View.OnClickListener { view ->
                            ARouter.getInstance().build("/app/arouter/filter")
                                    .withSerializable(ArouterKeys.ORIGIN_BEAN, jumpUrl)
                                    .withString("linkUrl", merchant.url)
                                    .navigation(this@OrchardServiceActivity)
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        })
                        if (findViewById<TextView>(R.id.tv_module_title) != null) {
                            findViewById<TextView>(R.id.tv_module_title).setOnClickListener(
                                    View.OnClickListener { view ->
                                        ARouter.getInstance().build(
                                                "/app/arouter/filter"
                                        )
                                                .withSerializable(ArouterKeys.ORIGIN_BEAN, jumpUrl)
                                                .withString("linkUrl", merchant.url).navigation(this@OrchardServiceActivity)
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                    })
                        }
                        // The call button is visible only when the merchant has a button, and it
                        // opens button.url through the same route.
                        val button = merchant.button
                        if (button == null) {
                            findViewById<TextView>(R.id.tv_call).visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.tv_call).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_call).setOnClickListener(
                                    View.OnClickListener { view ->
                                        ARouter.getInstance().build(
                                                "/app/arouter/filter"
                                        )
                                                .withSerializable(ArouterKeys.ORIGIN_BEAN, jumpUrl)
                                                .withString("linkUrl", button.url).navigation(this@OrchardServiceActivity)
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                    })
                        }
                    }
                    if (brand != null) {
                        findViewById<TextView>(R.id.tv_title).text = brand.title
                        val color = brand.color
                        // The colour is applied only when it is non-empty and starts with "#", for
                        // example "#1A2B3C"; any other value leaves the default toolbar
                        // background.
                        if (!TextUtils.isEmpty(color)) {
                            if (color!!.startsWith("#")) {
                                try {
                                    findViewById<LinearLayout>(R.id.ly_toolbar)
                                            .setBackgroundColor(Color.parseColor(color))
                                } catch (e: IllegalArgumentException) {
                                    // Not a valid colour value; the default background stays.
                                }
                            }
                        }
                    }
                    // The tab pager is built only when the response includes a provider list.
                    if (null != providerList) {
                        setupViewPager(providerList)
                    }
                }
            }
        })
    }

    private fun initView() {
        // The loading view stays until a response with non-null data dismisses it.
        showLoadingView()
        findViewById<ImageView>(R.id.img_back).setOnClickListener(
                View.OnClickListener { view ->
                    finish()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
        findViewById<ImageView>(R.id.img_menu).setOnClickListener(
                View.OnClickListener { view ->
                    if (shareBean != null) {
                        if (shareDialog == null) {
                            shareDialog = ShareDialog(this, com.vhall.uilibs.R.layout.sharelayout, false)
                        }
                        shareDialog?.share("", this, shareBean?.title, shareBean?.description, shareBean?.url, shareBean?.img)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
        // Copies the incoming origin and then sets module and page, because buildOriginSpm builds
        // the spm from those two fields.
        JumpUrlUtil.copyBeanFields(jumpUrl, originJumpUrl)
        jumpUrl.origin_module = "b11"
        jumpUrl.origin_page = "p3"
        jumpUrl.origin_spm = JumpUrlUtil.buildOriginSpm(jumpUrl)
    }

    /**
     * Tracking uses a fixed title, page type and module, with origin details added only when the
     * intent carried an origin.
     */
    override fun getTrackProperties(): JSONObject {
        val pageInfoBean = AppViewScreenBean()
        pageInfoBean.`set$title`("果园服务页")
        pageInfoBean.page_type = "列表页"
        pageInfoBean.business_module = "果园"
        if (null != originJumpUrl) {
            JumpUrlUtil.fillViewScreenBean(pageInfoBean, originJumpUrl)
        }
        return JSONObject(JSON.toJSONString(pageInfoBean, true))
    }

    /**
     * No screen URL is reported for this page.
     */
    override fun getScreenUrl(): String {
        return ""
    }
}
