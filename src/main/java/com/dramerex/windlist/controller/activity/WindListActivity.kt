/*
 * Shows the wind list screen: a banner image, a TabLayout and a ViewPager with one
 * WindListFragment for each group that WindListRepository returns. onCreate reads the incoming
 * filterBean, completes originBean from fixed module, page and item codes plus filterBean,
 * registers the back and tab/page listeners, and only then requests the tabs. When the response
 * arrives, setupTabs appends a title, a fragment and a custom tab view for each group and then
 * sets the pager adapter. Listeners keep tab selection and page selection in step in both
 * directions and restyle the selected and unselected tab views. getTrackProperties builds this
 * screen's page-view properties, merged with filterBean.
 */
package com.dramerex.windlist.controller.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.dramerex.windrank.repository.WindListRepository
import com.dramerex.data.windlist.response.WindListTabResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.ui.adapter.TabPagerAdapter
import com.dramerex.lib_common.glide.ImageLoader
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.AppViewScreenBean
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.dramerex.windlist.ui.WindListFragment
import com.example.cifnews.R
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import org.json.JSONException
import org.json.JSONObject

/**
 * 描述 : 风口列表
 */
@Route( path = "/wind/list")
 class WindListActivity : BaseActivity() {
    /**
     * setupTabs fills fragments and titles in the same order as the tabs, so index i in each
     * refers to the same group.
     */
    val fragments : ArrayList<Fragment> = ArrayList<Fragment>()
    val titles : ArrayList<String> = ArrayList<String>()
    private var filterBean: JumpUrlBean? = null
    /**
     * originBean is created with the activity and completed in onCreate. Every fragment receives
     * this same instance.
     */
    val originBean = JumpUrlBean()

    /**
     * Sets fixed title, page type, terms and module values, lets JumpUrlUtil add fields from
     * filterBean, and converts the fastjson string into an org.json object. filterBean stays null
     * until onCreate reads the intent.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val appViewScreenBean = AppViewScreenBean()
        appViewScreenBean.`set$title`("示例风向榜")
        appViewScreenBean.setPage_type("列表页")
        appViewScreenBean.setPage_terms("列表页")
        appViewScreenBean.setBusiness_module("排行榜")
        JumpUrlUtil.fillViewScreenBean(appViewScreenBean, filterBean)
        return JSONObject(JSON.toJSONString(appViewScreenBean,true))
    }

    override fun getScreenUrl(): String {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wind_list)
        // The extra may be missing, which leaves filterBean null.
        filterBean = intent.getSerializableExtra("filterBean") as JumpUrlBean?
        originBean.setOrigin_module("b25")
        originBean.setOrigin_page("p2")
        originBean.setOrigin_item("t27")
        // copyBeanFields runs after the fixed codes are set, and the spm is built only after that,
        // from the bean in its final state.
        JumpUrlUtil.copyBeanFields(originBean, filterBean)
        originBean.setOrigin_spm(JumpUrlUtil.buildOriginSpm(originBean))

        // Listeners are registered before the request starts, so they are already in place when
        // setupTabs adds the tabs.
        initView()
        initData()
    }

    private fun initData(){
        WindListRepository.getInstance().getWindListTabs(object : HttpCallBack<WindListTabResponse?>() {
            override fun onResponse(data: WindListTabResponse?, status: Int) {
                if (data != null) {
                    // Skips the banner load if the activity was destroyed while the request was
                    // pending or if appBanner is empty. The tabs are still set up either way.
                    if (!isDestroyed && !TextUtils.isEmpty(data.appBanner)) {
                        ImageLoader.withActivity(this@WindListActivity).load(data.appBanner).centerCrop()
                            .into(findViewById<ImageView>(R.id.img_bg))
                    }
                    // Tabs are built whenever data is non-null, and a null response leaves the
                    // screen with no tabs.
                    setupTabs(data)
                }
            }
        })
    }

    private fun setupTabs(data: WindListTabResponse) {
        // A null groups list adds nothing and leaves the pager without an adapter.
        val groups: List<WindListTabResponse.ModuleBean>? = data.getGroups()
        if (groups != null) {
            val size: Int = groups.size
            for (i in 0 until size) {
                val groupsBean: WindListTabResponse.ModuleBean = groups.get(i)
                titles.add(groupsBean.title)
                // Every fragment gets its own group and shares originBean and the response's
                // productId.
                fragments.add(WindListFragment.newInstance(groupsBean, originBean, data.productId))
                addTab(i, groupsBean)
            }
            // The adapter is attached only after all fragments and titles have been added to the
            // lists.
            val myFragmentAdapte = TabPagerAdapter(this, fragments, titles, supportFragmentManager)
            findViewById<ViewPager>(R.id.viewpager).setAdapter(myFragmentAdapte)
        }
    }

    private fun addTab(index: Int, bean: WindListTabResponse.ModuleBean) {
        val tab = findViewById<TabLayout>(R.id.tablayout).newTab()
        val newView = View.inflate(this, R.layout.item_windlist_tab_nor, null)
        val titleView = newView.findViewById<TextView>(R.id.tv_title)
        // Only the first tab starts with its underline and side images visible. After that the
        // selection listeners switch them on and off.
        if (index == 0) {
            newView.findViewById<View>(R.id.viewliine).visibility = View.VISIBLE;
            newView.findViewById<View>(R.id.img_left).visibility = View.VISIBLE;
            newView.findViewById<View>(R.id.img_right).visibility = View.VISIBLE;
        }
        titleView.text = bean.title
        tab.customView = newView
        findViewById<TabLayout>(R.id.tablayout).addTab(tab)
    }

    /**
     * 点击监听
     */
    private fun setupTabListener() {
        // Selecting a tab moves the pager to that position and styles the tab with c1color and
        // visible decorations. Unselecting switches it back to c3color and hides the decorations.
        findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    findViewById<ViewPager>(R.id.viewpager).currentItem = tab.position;
                    val tabView = tab.customView
                    if (tabView != null) {
                        tabView.findViewById<TextView>(R.id.tv_title)
                            .setTextColor(ContextCompat.getColor(this@WindListActivity, R.color.c1color))
                        tabView.findViewById<View>(R.id.viewliine).visibility = View.VISIBLE;
                        tabView.findViewById<View>(R.id.img_left).visibility = View.VISIBLE;
                        tabView.findViewById<View>(R.id.img_right).visibility = View.VISIBLE;
                    }
                }
                // Reported to Sensors Data even when tab is null.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView
                if (tabView != null){
                    tabView.findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(this@WindListActivity, R.color.c3color))
                    // INVISIBLE, unlike GONE, keeps these views' space in the layout, so the tab's
                    // size is the same whether it is selected or not.
                    tabView.findViewById<View>(R.id.viewliine).visibility = View.INVISIBLE;
                    tabView.findViewById<View>(R.id.img_left).visibility = View.INVISIBLE;
                    tabView.findViewById<View>(R.id.img_right).visibility = View.INVISIBLE;
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Swiping the pager selects the matching tab, which then runs onTabSelected above to
            // restyle it.
            override fun onPageSelected(position: Int) {
                val tab = findViewById<TabLayout>(R.id.tablayout).getTabAt(position)
                if (tab != null) {
                    findViewById<TabLayout>(R.id.tablayout).selectTab(tab);
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            onBackClick(it)
        }
        setupTabListener()
    }

    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    private fun onBackClick(view: View) {
        // The click is tracked after finish() has been requested.
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
