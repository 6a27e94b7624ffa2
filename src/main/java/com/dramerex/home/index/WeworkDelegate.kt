/*
 * Renders a home-feed WEWORK module as a paged banner, three entries per page, with a row of page
 * indicators. bindItem appends a trailing "see more" entry, splits the entries into pages and
 * hands them to BGABanner. The banner's adapter lays out each page as a three-column grid backed
 * by WeworkAdapter, and BannerPageListener recolors the indicators when the page changes. One
 * JumpUrlBean is prepared at construction with origin terms and spm, and it is shared by every
 * page adapter and by the "more" navigation. An exposure event is tracked on each bind, and a
 * click event is tracked when "more" is tapped.
 */
package com.dramerex.home.index

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.ArouterKeys
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.adapter.WeworkAdapter
import com.dramerex.lib_common.base.adapter.holder.CommonViewHolder
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.decoration.GridSpacingDecoration
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.statistics.TrackManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.tracking.JumpUrlUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.vhall.uilibs.R

class WeworkDelegate(val context: Context, private val originBean: JumpUrlBean) :
    ItemViewDelegate<IndexInformationResponse.InformationBean> {
    /**
     * jumpUrl is derived once per delegate from originBean, and every page and the "more" link
     * reuse it.
     */
    private var jumpUrl: JumpUrlBean = JumpUrlUtil.copyJumpUrlBean(originBean)
    /**
     * A single decoration with 8dp spacing in both directions is shared by every page grid.
     */
    private var decoration:GridSpacingDecoration? = GridSpacingDecoration(DensityUtils2.dp2px(context,8f),DensityUtils2.dp2px(
        context,8f), ContextCompat.getColor(context,R.color.c9color),false)
    /**
     * Property initializers run before this block, so jumpUrl already exists here. origin_terms is
     * set before the spm is built so that buildOriginSpm receives the updated bean.
     */
    init {
        jumpUrl?.origin_terms="海鸥推荐官"
        jumpUrl?.origin_spm= JumpUrlUtil.buildOriginSpm(jumpUrl)
    }
    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_indexinformation_wechat
    }

    override fun isForItem(
        bean: IndexInformationResponse.InformationBean?,
        position: Int
    ): Boolean {
        // At least one entry is required, so bindItem can read the last element without a bounds
        // problem.
        return bean != null && bean.type == "WEWORK"
                && bean.weworks != null
                && bean.weworks.data != null
                && bean.weworks.data.size>0
    }

    override fun bindItem(holder: CommonViewHolder?, bean: IndexInformationResponse.InformationBean?, position: Int) {
            holder?.apply {
                val banner = getView<BGABanner>(R.id.banner)
                val bannerIcatorLy: LinearLayout = getView(R.id.banner_icator_ly)
                val tvModuleTitle: TextView = getView(R.id.tv_module_title)
                val tvMore: TextView = getView(R.id.tv_toipc_more)
                bean?.let {
                    val weworks = it.weworks
                    val data = it.weworks.data
                    // Append a trailing "see more" entry, marked by id -1
                    if (data.size > 0 && data[data.size - 1].id > 0)
                    {
                        // The bean's own list is changed in place. On a later bind the last id is
                        // already -1, so the check above stops a second "see more" entry. A real
                        // last entry with an id of 0 or less also prevents the append.
                        val other = IndexInformationResponse.WeworkBean.WeworkContent()
                        other.name = "查看更多"
                        other.id = -1
                        data.add(other)
                    }
                    tvModuleTitle.text = it.weworks.title
                    val contentList = ArrayList<List<IndexInformationResponse.WeworkBean.WeworkContent>>()
                    // The paged branch runs for three or more entries including "see more"; one
                    // real entry plus "see more" gives two, which falls to the else branch.
                    if (data.size > 2) {
                        bannerIcatorLy.visibility = View.VISIBLE
                        bannerIcatorLy.removeAllViews()
                        // Three entries per banner page, one indicator per page
                        var size: Int =  data.size / 3
                        // Ceiling division: for example, 7 entries give 7 / 3 = 2 with remainder
                        // 1, so 3 pages holding 3, 3 and 1.
                        if (data.size % 3 > 0)
                            size++

                        (0 until size).forEach { pageIndex ->
                            val textView = TextView(this@WeworkDelegate.context)
                            // Each indicator is 8dp by 4dp with a 10-pixel right margin
                            // (setMargins takes pixels); only the first starts with the selected
                            // background.
                            val ll = LinearLayout.LayoutParams(DensityUtils2.dp2px(this@WeworkDelegate.context,8f), DensityUtils2.dp2px(this@WeworkDelegate.context,4f))
                            ll.setMargins(0, 0, 10, 0)
                            textView.layoutParams = ll
                            if (pageIndex == 0) {
                                textView.setBackgroundResource(com.example.dramerex.R.drawable.c1_conner40_bg)
                            } else {
                                textView.setBackgroundResource(R.drawable.shape_c1_trans90_cor20)
                            }
                            bannerIcatorLy.addView(textView)


                            val itemWeworkList = ArrayList<IndexInformationResponse.WeworkBean.WeworkContent>()
                            // The bounds check lets the last page hold fewer than three entries.
                            for (i in pageIndex * 3 until 3 + pageIndex * 3){
                                if (i < data.size) itemWeworkList.add(data[i])
                            }
                            contentList.add(itemWeworkList)
                        }

                    } else {
                        // All entries go on one page, and no indicator row is shown.
                        bannerIcatorLy.visibility = View.GONE
                        contentList.add(data)
                    }
                    // The listener keeps references to contentList and the indicator layout, which
                    // hold indicators in page order, so indicator i matches page i.
                    banner.setOnPageChangeListener(BannerPageListener(banner, contentList, bannerIcatorLy))
                    banner.setData(com.example.dramerex.R.layout.item_indexinformation_wechat_recyclerview, contentList, null)

                    // This shadows the bean parameter. The same SystemAdBean is later passed to
                    // openMore, which adds an element name before tracking the click, so the click
                    // event carries the exposure fields.
                    val bean = SystemAdBean()
                    bean.business_module = "b5"
                    bean.page_type = "p1"
                    bean.`$title` = "首页_推荐"
                    bean.`$element_position` = "企微专题引导"
                    TrackManager.getInstance().trackExposure(bean);
                    banner.setAdapter(object :  BGABanner.Adapter<View?, List<IndexInformationResponse.WeworkBean.WeworkContent>?>{
                        override fun fillBannerItem(
                            banner: BGABanner?,
                            view: View?,
                            model: List<IndexInformationResponse.WeworkBean.WeworkContent>?,
                            position: Int
                        ) {
                            view?.apply {
                                // Each page view gets a new GridLayoutManager and adapter. The
                                // shared decoration is removed before it is added, so refilling a
                                // page view does not stack the spacing twice.
                                val recyclerView: RecyclerView = findViewById(com.dramerex.module.channel.R.id.recyclerView)
                                recyclerView.layoutManager = GridLayoutManager(this@WeworkDelegate.context, 3)
                                decoration?.let {
                                    recyclerView.removeItemDecoration(it)
                                    recyclerView.addItemDecoration(it)
                                }
                                model?.let {tt->
                                    val adapter = WeworkAdapter(this@WeworkDelegate.context, tt,jumpUrl,weworks.linkUrl)

                                    recyclerView.adapter = adapter

                                }
                            }
                        }
                    })
                    tvMore.setOnClickListener {
                        openMore(it,weworks,bean)
                    }
                }
    }
    }

    private fun openMore(view: View, weworks: IndexInformationResponse.WeworkBean, bean: SystemAdBean) {
        // Navigation passes the shared jumpUrl directly, without making a copy first.
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", weworks.linkUrl)
            .withSerializable(ArouterKeys.JUMP_URL_DATA, jumpUrl)
            .navigation(context);
        bean.`$element_name`="查看更多"
        TrackManager.getInstance().trackClick(bean);
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Of the three callbacks, only onPageSelected does any work.
     */
    class BannerPageListener : ViewPager.OnPageChangeListener {

        private val banner: BGABanner
        private val list: ArrayList<List<IndexInformationResponse.WeworkBean.WeworkContent>>
        private val layout: LinearLayout

        constructor(
            banner: BGABanner,
            list: ArrayList<List<IndexInformationResponse.WeworkBean.WeworkContent>>,
            layout: LinearLayout
        ) {
            this.banner = banner
            this.list = list
            this.layout=layout
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        override fun onPageSelected(position: Int) {
            // The method reads banner.currentItem rather than the position argument, and it does
            // nothing once currentItem reaches the page count. Indicators without a matching child
            // view are skipped.
            if (banner.currentItem < list.size) {
                list.indices.forEach { i ->
                    val childAt = layout.getChildAt(i)
                    if (childAt != null) {
                        if (banner.currentItem == i) {
                            childAt.setBackgroundResource(com.example.dramerex.R.drawable.c1_conner40_bg)
                        } else {
                            childAt.setBackgroundResource(R.drawable.shape_c1_trans90_cor20)
                        }
                    }
                }
            }
        }

    }
}
